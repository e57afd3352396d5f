/*
 * Refreshes the bookshelf fragment's books only while its view exists, so a fragment whose view is
 * gone when the job runs is left alone.
 */
package bookshelf

import kotlinx.coroutines.CoroutineScope
import uni.UNIDF2211E.ui.main.bookshelf.style1.books.BooksFragment
import kotlin.coroutines.Continuation

/**
 * 书架设置改动后重新载入推荐、阅读记录与书籍
 */
class ShelfRefreshTask(
    private val fragment: BooksFragment,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (fragment.view != null) {
            fragment.refreshBooks()
        }
    }
}
