/*
 * Reads and writes rows of the chapters table, turning each into a BookChapter and back. It calls
 * notifyChanged after every write so that flowByBook's query runs again.
 */
package uni.UNIDF2211E.data.dao

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.flow.Flow
import uni.UNIDF2211E.data.AppDatabase
import uni.UNIDF2211E.data.entities.BookChapter

/** The chapters of the books' tables of contents, keyed by bookUrl and index. */
class BookChapterDao(private val db: AppDatabase) {

    /** The book's chapters in index order. */
    fun getChapterList(bookUrl: String): List<BookChapter> {
        return db.readableDatabase.rawQuery(
            "SELECT * FROM chapters WHERE bookUrl = ? ORDER BY `index`", arrayOf(bookUrl)
        ).readAll(::toChapter)
    }

    /**
     * Runs again after a write to any book's chapters, not only this book's.
     */
    fun flowByBook(bookUrl: String): Flow<List<BookChapter>> = db.observe(TABLE) { getChapterList(bookUrl) }

    /** Adds the chapters; a chapter whose bookUrl and index are stored already replaces the stored one. */
    fun insert(vararg chapters: BookChapter) {
        val database = db.writableDatabase
        // The transaction makes the batch commit as a whole and avoids one commit per row. If a
        // row throws, endTransaction without setTransactionSuccessful rolls back, and the
        // exception skips notifyChanged.
        database.beginTransaction()
        try {
            chapters.forEach {
                database.insertWithOnConflict(TABLE, null, values(it), SQLiteDatabase.CONFLICT_REPLACE)
            }
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
        db.notifyChanged(TABLE)
    }

    fun delByBook(bookUrl: String) {
        db.writableDatabase.delete(TABLE, "bookUrl = ?", arrayOf(bookUrl))
        db.notifyChanged(TABLE)
    }

    private fun values(chapter: BookChapter) = ContentValues().apply {
        put("bookUrl", chapter.bookUrl)
        // The backticks keep the keyword column name valid in the SQL built from these keys.
        // toChapter reads the plain name index, which is how the cursor labels the column.
        put("`index`", chapter.index)
        put("url", chapter.url)
        put("title", chapter.title)
    }

    private fun toChapter(c: Cursor) = BookChapter(
        url = c.string("url"),
        title = c.string("title"),
        bookUrl = c.string("bookUrl"),
        index = c.int("index"),
    )

    companion object {
        const val TABLE = "chapters"
    }
}
