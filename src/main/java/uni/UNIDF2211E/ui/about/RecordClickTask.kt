package uni.UNIDF2211E.ui.about

import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.data.entities.ReadRecord
import uni.UNIDF2211E.ui.book.read.ReadBookActivity
import uni.UNIDF2211E.ui.book.search.SearchActivity
import kotlin.coroutines.Continuation

/**
 * A tap on a reading record: a book still on the shelf opens in the reader, any other is searched
 * by its name.
 */
class RecordClickTask(
    private val activity: ReadRecordActivity,
    private val record: ReadRecord,
    c: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val book = withContext(Dispatchers.IO) {
            if (record.bookUrl.isEmpty()) null else appDb.bookDao.getBook(record.bookUrl)
        }
        if (book != null) {
            activity.startActivity(Intent(activity, ReadBookActivity::class.java).putExtra("bookUrl", book.bookUrl))
        } else {
            SearchActivity.start(activity, record.bookName, true)
        }
    }
}
