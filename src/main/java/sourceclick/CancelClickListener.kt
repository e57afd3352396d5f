package sourceclick

import android.annotation.SuppressLint
import android.view.View
import uni.UNIDF2211E.ui.book.source.manage.BookSourceActivity

/**
 * Click listener of the book-source screen's cancel button (index 10): the selection is cleared
 * and the selection listener told, as the select-all button does when it deselects.
 */
class CancelClickListener(@JvmField val target: Any, @JvmField val index: Int) : View.OnClickListener {

    @SuppressLint("NotifyDataSetChanged")
    override fun onClick(view: View) {
        val activity = target as BookSourceActivity
        val adapter = activity.adapter ?: return
        adapter.selectedItems.clear()
        adapter.notifyDataSetChanged()
        adapter.listener?.onSelectionChanged()
    }
}
