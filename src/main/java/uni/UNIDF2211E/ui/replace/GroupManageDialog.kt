/*
 * Dialog listing the replace-rule groups. initData watches all replace rules, splits each rule's
 * comma-separated group field, trims the parts, drops blanks and removes duplicates, then
 * refreshes the list on every change. Each row's delete button goes to a GroupItemClickListener
 * given the adapter, the row holder and this dialog.
 */
package uni.UNIDF2211E.ui.replace

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.flutter_utilapp.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import replacerule.GroupItemClickListener
import uni.UNIDF2211E.base.BaseDialogFragment
import uni.UNIDF2211E.base.adapter.ItemViewHolder
import uni.UNIDF2211E.base.adapter.RecyclerAdapter
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.databinding.DialogReplaceGroupManageBinding
import uni.UNIDF2211E.databinding.ItemReplaceGroupBinding

/**
 * 替换规则分组：列出所有分组，点删除把该分组从规则上去掉
 */
class GroupManageDialog : BaseDialogFragment(R.layout.dialog_replace_group_manage) {

    @JvmField
    val viewModel: Lazy<ReplaceRuleViewModel> = activityViewModels()

    private lateinit var binding: DialogReplaceGroupManageBinding
    private lateinit var adapter: GroupAdapter

    override fun onStart() {
        super.onStart()
        // Sized in onStart because the dialog window exists by then. The width is 85% of the
        // screen, so a 1080 px wide screen gives 918 px; the height follows the content.
        dialog?.window?.setLayout(
            (resources.displayMetrics.widthPixels * 0.85).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun initView(view: View) {
        binding = DialogReplaceGroupManageBinding.bind(view)
        adapter = GroupAdapter(requireContext())
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // dismissAllowingStateLoss avoids the exception a plain dismiss throws after the state has
        // been saved.
        binding.tvClose.setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun initData() {
        launch {
            // Rules with groups "a, b", "b" and null give [a, b]. A null group adds nothing, and
            // distinct keeps the first occurrence's order.
            appDb.replaceRuleDao.flowAll().map { rules ->
                rules.flatMap { rule ->
                    rule.group?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()
                }.distinct()
            }.flowOn(Dispatchers.IO).collect {
                adapter.setItems(it)
            }
        }
    }

    inner class GroupAdapter(context: Context) : RecyclerAdapter<String, ItemReplaceGroupBinding>(context) {

        override fun getViewBinding(parent: ViewGroup): ItemReplaceGroupBinding {
            return ItemReplaceGroupBinding.inflate(inflater, parent, false)
        }

        override fun convert(
            holder: ItemViewHolder,
            binding: ItemReplaceGroupBinding,
            item: String,
            payloads: MutableList<Any>
        ) {
            binding.tvGroup.text = item
        }

        override fun registerListener(holder: ItemViewHolder, binding: ItemReplaceGroupBinding) {
            // The listener gets the adapter, the holder and this dialog.
            binding.tvDel.setOnClickListener(GroupItemClickListener(this, holder, this@GroupManageDialog))
        }
    }
}
