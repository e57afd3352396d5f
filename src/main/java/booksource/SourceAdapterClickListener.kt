/*
 * Applies row actions from the source list to BookSourceActivity. Changes and pinning are saved
 * through the view model, a delete also drops the row from the selection, and selecting a row
 * redraws the whole list.
 */
package booksource

import android.annotation.SuppressLint
import uni.UNIDF2211E.data.entities.BookSource
import uni.UNIDF2211E.ui.adapter.BookNewSourceAdapter
import uni.UNIDF2211E.ui.book.source.manage.BookSourceActivity

/** 书源列表的行操作回到书源页：开关存库，更多菜单删除或选中 */
class SourceAdapterClickListener(private val activity: BookSourceActivity) :
    BookNewSourceAdapter.SelectionListener {

    override fun onSourceChanged(source: BookSource) {
        activity.viewModel.update(source)
    }

    override fun onSelectionChanged() {}

    override fun onMenuClick(source: BookSource) {
        // The source is removed from the selection before deleting, so no deleted source stays
        // selected.
        activity.adapter?.selectedItems?.remove(source)
        activity.viewModel.del(listOf(source))
    }

    /** 置顶：权重比列表里最小的再小 1，按权重升序时排到最前 */
    override fun onTop(source: BookSource) {
        // With no adapter or an empty list, the source's own weight is used. Example: weights 3,
        // -2 and 5 give -3.
        val minWeight = activity.adapter?.items?.minOfOrNull { it.weight } ?: source.weight
        source.weight = minWeight - 1
        activity.viewModel.update(source)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onSelected(source: BookSource) {
        val adapter = activity.adapter ?: return
        adapter.selectedItems.add(source)
        adapter.notifyDataSetChanged()
    }
}
