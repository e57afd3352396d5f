/*
 * Caches found books in searchBooks. insert stores each book through values and replaces on
 * conflict. The two queries map rows back through toSearchBook, newest time first, and
 * clearExpired drops rows older than a cutoff.
 */
package uni.UNIDF2211E.data.dao

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import uni.UNIDF2211E.data.AppDatabase
import uni.UNIDF2211E.data.entities.SearchBook

class SearchBookDao(private val db: AppDatabase) {

    /** The books found under this name and author, one per source, newest first. */
    fun getByNameAndAuthor(name: String, author: String): List<SearchBook> {
        // name and author are bound as parameters, so no text in them needs escaping.
        return db.readableDatabase.rawQuery(
            "SELECT * FROM searchBooks WHERE name = ? AND author = ? ORDER BY time DESC",
            arrayOf(name, author)
        ).readAll(::toSearchBook)
    }

    /** The books whose name or author holds key, newest first. */
    fun search(key: String): List<SearchBook> {
        // key is bound once for each placeholder. With SQLite's LIKE, an empty key matches every
        // non-null name, and ASCII letters match regardless of case by default.
        return db.readableDatabase.rawQuery(
            "SELECT * FROM searchBooks WHERE name LIKE '%' || ? || '%' OR author LIKE '%' || ? || '%' ORDER BY time DESC",
            arrayOf(key, key)
        ).readAll(::toSearchBook)
    }

    /** Adds the books; a book whose bookUrl is stored already replaces the stored one. */
    fun insert(vararg books: SearchBook) {
        val database = db.writableDatabase
        // A failure in any insert rolls back the whole batch and skips notifyChanged.
        database.beginTransaction()
        try {
            books.forEach {
                database.insertWithOnConflict(TABLE, null, values(it), SQLiteDatabase.CONFLICT_REPLACE)
            }
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
        db.notifyChanged(TABLE)
    }

    /** Removes the search results found before time. */
    fun clearExpired(time: Long) {
        // Only strictly older rows go. With time 1000, a row found at 999 is removed and one found
        // at 1000 stays.
        db.writableDatabase.delete(TABLE, "time < ?", arrayOf(time.toString()))
        db.notifyChanged(TABLE)
    }

    private fun values(book: SearchBook) = ContentValues().apply {
        put("bookUrl", book.bookUrl)
        put("name", book.name)
        put("author", book.author)
        put("kind", book.kind)
        put("coverUrl", book.coverUrl)
        put("intro", book.intro)
        put("latestChapterTitle", book.latestChapterTitle)
        put("status", book.status)
        put("origin", book.origin)
        put("originName", book.originName)
        put("time", book.time)
    }

    /**
     * kind, coverUrl, intro, latestChapterTitle and status keep NULL as null. The other text
     * columns read NULL as empty strings.
     */
    private fun toSearchBook(c: Cursor) = SearchBook(
        bookUrl = c.string("bookUrl"),
        name = c.string("name"),
        author = c.string("author"),
        kind = c.stringOrNull("kind"),
        coverUrl = c.stringOrNull("coverUrl"),
        intro = c.stringOrNull("intro"),
        latestChapterTitle = c.stringOrNull("latestChapterTitle"),
        status = c.stringOrNull("status"),
        origin = c.string("origin"),
        originName = c.string("originName"),
        time = c.long("time"),
    )

    companion object {
        const val TABLE = "searchBooks"
    }
}
