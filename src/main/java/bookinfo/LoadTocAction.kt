/*
 * Loads the chapter list for the detail page. A local book is parsed from its file through
 * LocalBookToc, and any other book is read from the chapter table by its bookUrl.
 */
package bookinfo

import kotlinx.coroutines.CoroutineScope
import uni.UNIDF2211E.App
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.data.entities.Book
import uni.UNIDF2211E.data.entities.BookChapter
import uni.UNIDF2211E.ui.book.local.LocalBookToc
import kotlin.coroutines.Continuation

/** 加载不在书架上的书的目录：本地书切分文件，其他书取库里存的 */
class LoadTocAction(val book: Book, c: Continuation<*>?) : suspend (CoroutineScope) -> List<BookChapter> {

    override suspend fun invoke(scope: CoroutineScope): List<BookChapter> {
        // The local check comes first, so a local book never reads the database.
        if (book.isLocalBook()) {
            return LocalBookToc.load(App.instance!!, book)
        }
        return appDb.bookChapterDao.getChapterList(book.bookUrl)
    }
}
