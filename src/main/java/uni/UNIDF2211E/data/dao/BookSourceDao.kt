/*
 * Queries the bookSources table and maps rows to BookSource and back. Every read that a screen
 * observes goes through flow, which wraps query in AppDatabase.observe. The shared SQL fragments
 * in the companion filter by a search key or by one group in a comma-separated group list.
 */
package uni.UNIDF2211E.data.dao

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.flow.Flow
import uni.UNIDF2211E.data.AppDatabase
import uni.UNIDF2211E.data.entities.BookSource

/**
 * Book sources. "In" are the enabled sources and "Out" the disabled ones; every flow queries again
 * when the table changes.
 */
class BookSourceDao(private val db: AppDatabase) {

    /**
     * Queried afresh on each read, unsorted.
     */
    val all: List<BookSource>
        get() = query("SELECT * FROM bookSources")

    /**
     * enabled is stored as 1 or 0, so this flow and flowGroupOut split the sources between them.
     */
    fun flowGroupIn(): Flow<List<BookSource>> = flow("SELECT * FROM bookSources WHERE enabled = 1")

    fun flowGroupOut(): Flow<List<BookSource>> = flow("SELECT * FROM bookSources WHERE enabled = 0")

    /** key is a LIKE pattern, matched against name, group and URL. */
    fun flowSearchIn(key: String): Flow<List<BookSource>> = flow(
        "SELECT * FROM bookSources WHERE enabled = 1 AND $MATCH_KEY", key, key, key
    )

    /**
     * The key is bound three times, once for each placeholder in MATCH_KEY. A caller that wants a
     * substring match passes its own wildcards, such as %abc%.
     */
    fun flowSearchOut(key: String): Flow<List<BookSource>> = flow(
        "SELECT * FROM bookSources WHERE enabled = 0 AND $MATCH_KEY", key, key, key
    )

    /** Sources whose comma-separated groups include group. */
    fun flowGroupSearch(group: String): Flow<List<BookSource>> = flow(
        "SELECT * FROM bookSources WHERE $MATCH_GROUP", group
    )

    /** key is plain text here, found anywhere in name or URL. */
    fun flowSearchAndGroup(key: String, group: String): Flow<List<BookSource>> = flow(
        "SELECT * FROM bookSources WHERE $MATCH_GROUP AND (bookSourceName LIKE '%' || ? || '%' " +
                "OR bookSourceUrl LIKE '%' || ? || '%')", group, key, key
    )

    /** Adds the sources; a source whose URL is stored already replaces the stored one. */
    fun insert(vararg sources: BookSource) {
        val database = db.writableDatabase
        database.beginTransaction()
        try {
            sources.forEach {
                database.insertWithOnConflict(TABLE, null, values(it), SQLiteDatabase.CONFLICT_REPLACE)
            }
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
        // Runs after endTransaction, so observers query only once the batch is committed.
        db.notifyChanged(TABLE)
    }

    fun delete(vararg sources: BookSource) {
        val database = db.writableDatabase
        sources.forEach {
            // One statement per source, outside a transaction.
            database.delete(TABLE, "bookSourceUrl = ?", arrayOf(it.bookSourceUrl))
        }
        db.notifyChanged(TABLE)
    }

    private fun flow(sql: String, vararg args: String): Flow<List<BookSource>> {
        return db.observe(TABLE) { query(sql, *args) }
    }

    private fun query(sql: String, vararg args: String): List<BookSource> {
        // With no args this passes an empty array, which suits SQL without placeholders.
        return db.readableDatabase.rawQuery(sql, arrayOf(*args)).readAll(::toSource)
    }

    private fun values(source: BookSource) = ContentValues().apply {
        put("bookSourceUrl", source.bookSourceUrl)
        put("bookSourceName", source.bookSourceName)
        put("bookSourceGroup", source.bookSourceGroup)
        put("enabled", source.enabled)
        put("weight", source.weight)
        put("respondTime", source.respondTime)
        put("lastUpdateTime", source.lastUpdateTime)
        put("smallType", source.smallType)
        put("loginUrl", source.loginUrl)
        put("loginUi", source.loginUi)
    }

    private fun toSource(c: Cursor) = BookSource(
        bookSourceUrl = c.string("bookSourceUrl"),
        bookSourceName = c.string("bookSourceName"),
        bookSourceGroup = c.stringOrNull("bookSourceGroup"),
        enabled = c.bool("enabled"),
        weight = c.int("weight"),
        respondTime = c.long("respondTime"),
        lastUpdateTime = c.long("lastUpdateTime"),
        smallType = c.string("smallType"),
        loginUrl = c.stringOrNull("loginUrl"),
        loginUi = c.stringOrNull("loginUi"),
    )

    companion object {
        const val TABLE = "bookSources"
        // A source with a null group fails the group test and can match only by name or URL.
        private const val MATCH_KEY =
            "(bookSourceName LIKE ? OR bookSourceGroup LIKE ? OR bookSourceUrl LIKE ?)"
        // Removes spaces from the stored group list, wraps it in commas, then looks for the group
        // between commas. A stored value of "a, b" becomes ",a,b," and matches b but not a group
        // named ab; a null group becomes ",,". The argument itself is not stripped of spaces, and
        // LIKE treats % and _ in it as wildcards and ignores ASCII case.
        private const val MATCH_GROUP =
            "(',' || REPLACE(IFNULL(bookSourceGroup, ''), ' ', '') || ',') LIKE '%,' || ? || ',%'"
    }
}
