/*
 * Forwards the bookshelf popup's dismissal to BooksFragment.onMenuDismissed, whatever kind it was
 * built with.
 */
package app.bookshelf

import android.widget.PopupWindow
import uni.UNIDF2211E.ui.main.bookshelf.style1.books.BooksFragment

/**
 * 书架“更多”菜单关闭后恢复页面亮度
 */
class BookshelfListener(private val fragment: BooksFragment, private val kind: Int) : PopupWindow.OnDismissListener {

    override fun onDismiss() {
        fragment.onMenuDismissed()
    }
}
