/*
 * Runs for a book leaving the shelf: its cache download is stopped first and then its cached
 * chapters are cleared, both keyed by bookUrl.
 */
package bookinfo

import download.DownloadManager
import kotlinx.coroutines.CoroutineScope
import uni.UNIDF2211E.App
import uni.UNIDF2211E.data.entities.Book
import kotlin.coroutines.Continuation

/** 移出书架的书：停止它的缓存下载并删掉已缓存的章节 */
class RemoveFromShelfBlock(val book: Book, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val context = App.instance!!
        DownloadManager.stop(context, book.bookUrl)
        DownloadManager.clearCache(context, book.bookUrl)
    }
}
