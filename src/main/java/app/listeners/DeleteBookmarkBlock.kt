/*
 * Deletes one bookmark from the database on the IO dispatcher and then removes it from the
 * adapter's selected items.
 */
package app.listeners

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.data.entities.Bookmark
import uni.UNIDF2211E.ui.book.bookmark.AllBookmarkActivity
import kotlin.coroutines.Continuation

/** 删除一个书签；列表随库更新 */
class DeleteBookmarkBlock(
    val activity: AllBookmarkActivity,
    val position: Int,
    val bookmark: Bookmark,
    c: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            appDb.bookmarkDao.delete(bookmark)
        }
        // This runs only after the delete returns, so a delete that throws leaves the selection
        // unchanged.
        activity.adapter.selectedItems.remove(bookmark)
    }
}
