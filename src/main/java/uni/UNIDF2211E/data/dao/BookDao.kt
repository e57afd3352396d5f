/*
 * Maps Book objects to rows of the books table and back, one column per field, and calls
 * notifyChanged after each write so that flows on the table query again. Reads run a fresh query
 * on each call; this class offers no flow. insert adds or replaces by bookUrl inside one
 * transaction, while update and delete issue one statement per book.
 */
package uni.UNIDF2211E.data.dao

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import uni.UNIDF2211E.data.AppDatabase
import uni.UNIDF2211E.data.entities.Book

class BookDao(private val db: AppDatabase) {

    /**
     * Each read of allBookUrls or all runs its query again. Neither sorts, so the row order is
     * whatever SQLite returns.
     */
    val allBookUrls: List<String>
        get() = db.readableDatabase.rawQuery("SELECT bookUrl FROM books", null).readAll { it.string("bookUrl") }

    val all: List<Book>
        get() = db.readableDatabase.rawQuery("SELECT * FROM books", null).readAll(::toBook)

    /**
     * bookUrl is the primary key, so at most one row matches; firstOrNull gives null when the book
     * is not stored.
     */
    fun getBook(bookUrl: String): Book? {
        return db.readableDatabase.rawQuery("SELECT * FROM books WHERE bookUrl = ?", arrayOf(bookUrl))
            .readAll(::toBook).firstOrNull()
    }

    /** Adds the books; a book whose bookUrl is stored already replaces the stored one. */
    fun insert(vararg books: Book) {
        val database = db.writableDatabase
        // With CONFLICT_REPLACE, an existing row with the same bookUrl is deleted and the new one
        // inserted, so every column takes the new object's value.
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

    /** Writes the books that are stored; books not on the shelf stay off it. */
    fun update(vararg books: Book) {
        // No transaction here: each book is its own statement, and a book with no stored row
        // changes nothing. notifyChanged runs even when no row was touched.
        val database = db.writableDatabase
        books.forEach {
            database.update(TABLE, values(it), "bookUrl = ?", arrayOf(it.bookUrl))
        }
        db.notifyChanged(TABLE)
    }

    fun delete(vararg books: Book) {
        val database = db.writableDatabase
        books.forEach {
            // Removes only the books row; chapter rows keyed by the same bookUrl stay unless
            // BookChapterDao.delByBook is called.
            database.delete(TABLE, "bookUrl = ?", arrayOf(it.bookUrl))
        }
        db.notifyChanged(TABLE)
    }

    /**
     * The keys must match the column names of the books table. canUpdate, useReplaceRule and
     * recommend go into INTEGER columns and are read back with bool.
     */
    private fun values(book: Book) = ContentValues().apply {
        put("bookUrl", book.bookUrl)
        put("tocUrl", book.tocUrl)
        put("origin", book.origin)
        put("originName", book.originName)
        put("name", book.name)
        put("author", book.author)
        put("coverUrl", book.coverUrl)
        put("customCoverUrl", book.customCoverUrl)
        put("intro", book.intro)
        put("customIntro", book.customIntro)
        put("type", book.type)
        put("totalChapterNum", book.totalChapterNum)
        put("durChapterTitle", book.durChapterTitle)
        put("durChapterIndex", book.durChapterIndex)
        put("durChapterPos", book.durChapterPos)
        put("durChapterTime", book.durChapterTime)
        put("latestChapterTitle", book.latestChapterTitle)
        put("lastCheckTime", book.lastCheckTime)
        put("lastCheckCount", book.lastCheckCount)
        put("canUpdate", book.canUpdate)
        // Backticks quote the keyword columns order and group; toBook reads them by their plain
        // names.
        put("`order`", book.order)
        put("variable", book.variable)
        put("useReplaceRule", book.useReplaceRule)
        put("recommend", book.recommend)
        // pageAnim is the only nullable INTEGER column in books, so toBook reads it with
        // intOrNull.
        put("pageAnim", book.pageAnim)
        put("ttsEngine", book.ttsEngine)
        put("`group`", book.group)
    }

    private fun toBook(c: Cursor) = Book(
        bookUrl = c.string("bookUrl"),
        tocUrl = c.string("tocUrl"),
        origin = c.string("origin"),
        originName = c.string("originName"),
        name = c.string("name"),
        author = c.string("author"),
        coverUrl = c.stringOrNull("coverUrl"),
        customCoverUrl = c.stringOrNull("customCoverUrl"),
        intro = c.stringOrNull("intro"),
        customIntro = c.stringOrNull("customIntro"),
        type = c.int("type"),
        totalChapterNum = c.int("totalChapterNum"),
        durChapterTitle = c.stringOrNull("durChapterTitle"),
        durChapterIndex = c.int("durChapterIndex"),
        durChapterPos = c.int("durChapterPos"),
        durChapterTime = c.long("durChapterTime"),
        latestChapterTitle = c.stringOrNull("latestChapterTitle"),
        lastCheckTime = c.long("lastCheckTime"),
        lastCheckCount = c.int("lastCheckCount"),
        canUpdate = c.bool("canUpdate"),
        order = c.int("order"),
        variable = c.stringOrNull("variable"),
        useReplaceRule = c.bool("useReplaceRule"),
        recommend = c.bool("recommend"),
        pageAnim = c.intOrNull("pageAnim"),
        ttsEngine = c.stringOrNull("ttsEngine"),
        group = c.long("group"),
    )

    companion object {
        const val TABLE = "books"
    }
}
