/*
 * Reloads the sources after every text change with the new text, which may be null. The other two
 * callbacks do nothing, so each edit triggers one reload.
 */
package booksource

import android.text.Editable
import android.text.TextWatcher
import uni.UNIDF2211E.ui.book.source.manage.BookSourceActivity

/** 书源搜索框：输入改变后按新关键字重新加载当前页签的书源 */
class SearchTextWatcher(private val activity: BookSourceActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        activity.reloadSources(s?.toString(), null)
    }
}
