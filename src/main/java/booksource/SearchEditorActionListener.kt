/*
 * Handles the keyboard's search key on the source search box: the box text reloads the sources,
 * the keyboard closes, and true marks the event as consumed.
 */
package booksource

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import uni.UNIDF2211E.ui.book.source.manage.BookSourceActivity
import uni.UNIDF2211E.utils.hideKeyboard

/** 书源搜索框的键盘搜索键：按关键字加载并收起键盘 */
class SearchEditorActionListener(private val activity: BookSourceActivity) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Other IME actions return false, so the default handling still applies.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) return false
        activity.reloadSources(v.text.toString(), null)
        v.hideKeyboard()
        return true
    }
}
