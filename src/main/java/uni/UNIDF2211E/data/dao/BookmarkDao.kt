/*
 * Stores Bookmark objects in the bookmarks table and reads them back sorted by book name, author,
 * chapter index and position. flowAll repeats that read whenever notifyChanged reports a write to
 * the table.
 */
package uni.UNIDF2211E.data.dao

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.flow.Flow
import uni.UNIDF2211E.data.AppDatabase
import uni.UNIDF2211E.data.entities.Bookmark

/** Bookmarks, keyed by the time they were made, listed by book and place. */
class BookmarkDao(private val db: AppDatabase) {

    val all: List<Bookmark>
        get() = db.readableDatabase.rawQuery(
            "SELECT * FROM bookmarks ORDER BY bookName, bookAuthor, chapterIndex, chapterPos", null
        ).readAll(::toBookmark)

    /**
     * Keeps the order of all, so the list groups each book's bookmarks in reading order.
     */
    fun flowAll(): Flow<List<Bookmark>> = db.observe(TABLE) { all }

    /** Adds the bookmarks; one whose time is stored already replaces the stored one. */
    fun insert(vararg bookmarks: Bookmark) {
        // The batch commits together; notifyChanged follows only if no insert threw.
        val database = db.writableDatabase
        database.beginTransaction()
        try {
            bookmarks.forEach {
                database.insertWithOnConflict(TABLE, null, values(it), SQLiteDatabase.CONFLICT_REPLACE)
            }
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
        db.notifyChanged(TABLE)
    }

    fun delete(vararg bookmarks: Bookmark) {
        val database = db.writableDatabase
        bookmarks.forEach {
            // Matches on the time key converted to text; SQLite compares it with the INTEGER
            // column through the column's numeric affinity.
            database.delete(TABLE, "time = ?", arrayOf(it.time.toString()))
        }
        db.notifyChanged(TABLE)
    }

    private fun values(bookmark: Bookmark) = ContentValues().apply {
        // time is the primary key, so it decides which stored bookmark an insert replaces.
        put("time", bookmark.time)
        put("bookName", bookmark.bookName)
        put("bookAuthor", bookmark.bookAuthor)
        put("chapterIndex", bookmark.chapterIndex)
        put("chapterPos", bookmark.chapterPos)
        put("chapterName", bookmark.chapterName)
        put("bookText", bookmark.bookText)
        put("content", bookmark.content)
    }

    private fun toBookmark(c: Cursor) = Bookmark(
        chapterIndex = c.int("chapterIndex"),
        chapterPos = c.int("chapterPos"),
        time = c.long("time"),
        bookName = c.string("bookName"),
        bookAuthor = c.string("bookAuthor"),
        chapterName = c.string("chapterName"),
        bookText = c.string("bookText"),
        content = c.string("content"),
    )

    companion object {
        const val TABLE = "bookmarks"
    }
}
