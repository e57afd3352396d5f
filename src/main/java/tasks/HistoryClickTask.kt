/*
 * Suspend task launched from the bookshelf fragment. It looks the record's book name up on the
 * shelf on the IO dispatcher, then either opens the reader or starts a search.
 */
package tasks

import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.data.entities.ReadRecord
import uni.UNIDF2211E.ui.book.read.ReadBookActivity
import uni.UNIDF2211E.ui.book.search.SearchActivity
import uni.UNIDF2211E.ui.main.bookshelf.style1.books.BooksFragment
import kotlin.coroutines.Continuation

/**
 * 打开一条阅读记录：书架上有同名书就进入阅读，否则按书名搜索
 */
class HistoryClickTask(
    private val fragment: BooksFragment,
    private val record: ReadRecord,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val book = withContext(Dispatchers.IO) {
            // The whole shelf is loaded and matched on exact name. When several books share the
            // name, the first one returned wins.
            appDb.bookDao.all.firstOrNull { it.name == record.bookName }
        }
        // The fragment can detach while the lookup runs, and without a context nothing is started.
        val context = fragment.context ?: return
        if (book != null) {
            fragment.startActivity(
                Intent(context, ReadBookActivity::class.java).putExtra("bookUrl", book.bookUrl)
            )
        } else {
            // The book name and a true flag are passed to the search screen.
            SearchActivity.start(context, record.bookName, true)
        }
    }
}
