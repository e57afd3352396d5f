package sourceclick

import android.view.View
import uni.UNIDF2211E.ui.book.source.manage.BookSourceActivity

/**
 * Click listener of the book-source screen's enable button (index 13): every listed source is
 * enabled and saved one by one, the counterpart of the disable button.
 */
class EnableClickListener(@JvmField val target: Any, @JvmField val index: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        val activity = target as BookSourceActivity
        // An empty list changes nothing.
        activity.adapter?.items?.forEach { source ->
            source.enabled = true
            activity.viewModel.update(source)
        }
    }
}
