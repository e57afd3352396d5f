/*
 * Lists every bookshelf group and opens an edit dialog to add a new one. The list is fed by
 * collecting the group DAO's flow in a coroutine, and each emission replaces the adapter's items
 * as a whole. The dialog is sized to 90% of the screen width in onStart. Row clicks go to a
 * HolderClickListener that receives the adapter, the row's holder and this dialog.
 */
package uni.UNIDF2211E.ui.book.group

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.click2.ClickActionHandler
import com.example.flutter_utilapp.R
import kotlinx.coroutines.launch
import ui.click2.HolderClickListener
import uni.UNIDF2211E.base.BaseDialogFragment
import uni.UNIDF2211E.base.adapter.ItemViewHolder
import uni.UNIDF2211E.base.adapter.RecyclerAdapter
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.data.entities.BookGroup
import uni.UNIDF2211E.databinding.DialogGroupManageBinding
import uni.UNIDF2211E.databinding.ItemGroupBinding
import uni.UNIDF2211E.utils.gone
import utils.ImportDialogLauncher

/** 书架分组管理：点一个分组编辑它，“添加分组”新建一个 */
class GroupManageDialog : BaseDialogFragment(R.layout.dialog_group_manage) {

    lateinit var binding: DialogGroupManageBinding
    lateinit var adapter: GroupAdapter

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            (resources.displayMetrics.widthPixels * 0.9).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun initView(view: View) {
        binding = DialogGroupManageBinding.bind(view)
        adapter = GroupAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.tvOk.setOnClickListener(ClickActionHandler(this, 2))
        // No "group" argument is passed, which makes GroupEditDialog create a new group rather
        // than edit one.
        binding.tvAdd.setOnClickListener { ImportDialogLauncher.show(this, GroupEditDialog()) }
        launch {
            appDb.bookGroupDao.flowAll().collect { adapter.setItems(it) }
        }
    }

    /**
     * Declared inner so rows can hand this dialog to their listener. It is built in initView,
     * where requireContext already has a context.
     */
    inner class GroupAdapter : RecyclerAdapter<BookGroup, ItemGroupBinding>(requireContext()) {

        override fun getViewBinding(parent: ViewGroup): ItemGroupBinding {
            return ItemGroupBinding.inflate(inflater, parent, false)
        }

        override fun convert(holder: ItemViewHolder, binding: ItemGroupBinding, item: BookGroup, payloads: MutableList<Any>) {
            binding.tvGroup.text = item.groupName
            // Nothing is being chosen here, so the check mark is hidden on every row.
            binding.ivCheck.gone()
        }

        override fun registerListener(holder: ItemViewHolder, binding: ItemGroupBinding) {
            binding.root.setOnClickListener(HolderClickListener(this, holder, this@GroupManageDialog, 1))
        }
    }
}
