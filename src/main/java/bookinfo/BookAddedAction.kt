/*
 * Updates the detail page after an add: the shelf button changes, the result intent carries
 * changeShelf true with RESULT_OK, and a toast confirms it.
 */
package bookinfo

import android.app.Activity
import pg.ToastUtils
import uni.UNIDF2211E.ui.book.info.BookInfoActivity

/** 已加入书架：改书架按钮，告诉上一页书架变了 */
class BookAddedAction(val activity: BookInfoActivity) : () -> Unit {

    override fun invoke() {
        activity.upTvBookshelf()
        activity.intent.putExtra("changeShelf", true)
        activity.setResult(Activity.RESULT_OK, activity.intent)
        ToastUtils.showToast(activity, "已加入书架")
    }
}
