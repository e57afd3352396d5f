/*
 * Finds the bookmark named by the intent's time extra by scanning all bookmarks off the main
 * thread, then passes it to the activity.
 */
package app.listeners

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.ui.book.bookmark.BookmarkDetailActivity
import kotlin.coroutines.Continuation

/** 按 extra "time" 从库里取书签并显示 */
class BookmarkDetailLoader(val activity: BookmarkDetailActivity, c: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val time = activity.intent.getLongExtra("time", 0L)
        val bookmark = withContext(Dispatchers.IO) {
            appDb.bookmarkDao.all.firstOrNull { it.time == time }
        } ?: return
        activity.bookmark = bookmark
        activity.showBookmark(bookmark)
    }
}
