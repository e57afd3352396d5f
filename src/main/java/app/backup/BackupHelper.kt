package app.backup

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.data.entities.Book

object BackupHelper {

    /** Stores the book's reading state, so that a backup made next holds it. */
    suspend fun saveBook(book: Book) = withContext(Dispatchers.IO) {
        appDb.bookDao.update(book)
    }
}
