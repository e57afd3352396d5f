/*
 * Only refreshes the shelf button; no result is set and no toast is shown.
 */
package bookinfo

import uni.UNIDF2211E.ui.book.info.BookInfoActivity

/** 已移出书架：改书架按钮 */
class BookRemovedAction(val activity: BookInfoActivity) : () -> Unit {

    override fun invoke() {
        activity.upTvBookshelf()
    }
}
