/*
 * Runs the save on the dialog's scope: the text is written on IO, then the chapter is reloaded and
 * the dialog closed back on the caller's thread.
 */
package readedit

import download.DownloadManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.ReadAloudConfig
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.ui.book.read.ContentEditDialog
import kotlin.coroutines.Continuation

/** Saves the edited chapter text, redraws the chapter and closes the editor. */
class ContentEditAction(private val dialog: ContentEditDialog, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // With no open book nothing is saved and the editor stays open.
        val book = ReadAloudConfig.book ?: return
        val text = dialog.binding.etContent.text.toString()
        withContext(Dispatchers.IO) {
            // Stored under the current chapter's cache key, replacing the cached chapter text.
            appDb.cacheDao.put(DownloadManager.chapterKey(book.bookUrl, book.durChapterIndex), text)
        }
        // Reloaded after the write so the reader draws the edited text.
        ReadAloudConfig.loadContent(false, null)
        dialog.dismissAllowingStateLoss()
    }
}
