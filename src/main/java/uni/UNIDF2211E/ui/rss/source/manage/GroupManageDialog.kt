/*
 * Lists the distinct RSS source groups in a dialog 85% of the screen width. The groups come from
 * the source table flow. Each source's comma-separated sourceGroup is split and trimmed, and empty
 * entries are dropped. Duplicates across sources are then removed, and the list is recomputed on
 * every change. The view model is shared with the host activity. Each row's edit button gets a
 * HolderClickListener that holds the adapter, the row holder and this dialog.
 */
package uni.UNIDF2211E.ui.rss.source.manage

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.click2.ClickActionHandler
import com.example.flutter_utilapp.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import ui.click2.HolderClickListener
import uni.UNIDF2211E.base.BaseDialogFragment
import uni.UNIDF2211E.base.adapter.ItemViewHolder
import uni.UNIDF2211E.base.adapter.RecyclerAdapter
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.databinding.DialogRssGroupManageBinding
import uni.UNIDF2211E.databinding.ItemRssGroupBinding

/**
 * 订阅源分组：列出所有分组，点编辑改名
 */
class GroupManageDialog : BaseDialogFragment(R.layout.dialog_rss_group_manage) {

    val viewModel by activityViewModels<RssSourceViewModel>()

    private lateinit var binding: DialogRssGroupManageBinding
    private lateinit var adapter: GroupAdapter

    override fun onStart() {
        super.onStart()
        // Set in onStart because the dialog window exists by then; e.g. a 1080-pixel-wide screen
        // gives 918 pixels.
        dialog?.window?.setLayout(
            (resources.displayMetrics.widthPixels * 0.85).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun initView(view: View) {
        binding = DialogRssGroupManageBinding.bind(view)
        adapter = GroupAdapter(requireContext())
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.tvClose.setOnClickListener(ClickActionHandler(this, 18))
    }

    override fun initData() {
        launch {
            // E.g. sources grouped "a, b" and "b," give [a, b]; distinct keeps first-seen order.
            appDb.rssSourceDao.flowAll().map { sources ->
                sources.flatMap { source ->
                    source.sourceGroup?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()
                }.distinct()
            }.flowOn(Dispatchers.IO).collect {
                adapter.setItems(it)
            }
        }
    }

    inner class GroupAdapter(context: Context) : RecyclerAdapter<String, ItemRssGroupBinding>(context) {

        override fun getViewBinding(parent: ViewGroup): ItemRssGroupBinding {
            return ItemRssGroupBinding.inflate(inflater, parent, false)
        }

        override fun convert(holder: ItemViewHolder, binding: ItemRssGroupBinding, item: String, payloads: MutableList<Any>) {
            binding.tvGroup.text = item
        }

        override fun registerListener(holder: ItemViewHolder, binding: ItemRssGroupBinding) {
            binding.tvEdit.setOnClickListener(HolderClickListener(this, holder, this@GroupManageDialog, 2))
        }
    }
}
