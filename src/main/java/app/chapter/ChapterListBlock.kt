/*
 * A suspend block run in a coroutine scope that keeps the chapter adapter fed from one book's
 * database flow.
 */
package app.chapter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.data.entities.Book
import uni.UNIDF2211E.ui.book.toc.ChapterListFragment
import kotlin.coroutines.Continuation

/** 收集书的目录（库变了就重新收到），按目录页的关键字筛选后显示 */
class ChapterListBlock(val book: Book, val fragment: ChapterListFragment, c: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        appDb.bookChapterDao.flowByBook(book.bookUrl).collect { chapters ->
            val key = fragment.searchKey
            // A null or empty key shows every chapter; otherwise the titles are matched by
            // case-sensitive substring.
            val shown = if (key.isNullOrEmpty()) chapters else chapters.filter { it.title.contains(key) }
            // The adapter is only touched on the main thread.
            withContext(Dispatchers.Main) {
                fragment.adapter.setItems(shown)
            }
        }
    }
}
