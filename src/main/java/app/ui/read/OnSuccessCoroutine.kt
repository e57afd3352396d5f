package app.ui.read

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import uni.UNIDF2211E.data.entities.Book
import uni.UNIDF2211E.data.entities.BookChapter
import uni.UNIDF2211E.ui.book.read.ReadBookViewModel

/**
 * The new source's table of contents loaded: its chapter count and last title go onto the book,
 * which is then reported to the view model's callback.
 */
class OnSuccessCoroutine(
    private val book: Book,
    private val readBookViewModel: ReadBookViewModel
) : suspend (CoroutineScope, List<BookChapter>) -> Unit {

    override suspend fun invoke(scope: CoroutineScope, chapters: List<BookChapter>) {
        book.totalChapterNum = chapters.size
        chapters.lastOrNull()?.let { book.latestChapterTitle = it.title }
        val searchBook = book.toSearchBook()
        withContext(Dispatchers.Main) {
            readBookViewModel.callback?.onBookLoaded(searchBook)
        }
    }
}
