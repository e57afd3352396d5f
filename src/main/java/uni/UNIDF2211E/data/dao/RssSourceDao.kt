/*
 * Stores RSS sources in the rssSources table, with sourceUrl as the key that getByKey, update and
 * delete match on. Reads go through toSource and writes through values. Each write calls
 * notifyChanged with the table name, which flowAll passes to db.observe.
 */
package uni.UNIDF2211E.data.dao

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.flow.Flow
import uni.UNIDF2211E.data.AppDatabase
import uni.UNIDF2211E.data.entities.RssSource

/** RSS sources, keyed by sourceUrl, listed by customOrder. */
class RssSourceDao(private val db: AppDatabase) {

    val all: List<RssSource>
        get() = db.readableDatabase.rawQuery("SELECT * FROM rssSources ORDER BY customOrder", null)
            .readAll(::toSource)

    fun flowAll(): Flow<List<RssSource>> = db.observe(TABLE) { all }

    fun getByKey(sourceUrl: String): RssSource? {
        // Returns null when no row has that URL.
        return db.readableDatabase.rawQuery("SELECT * FROM rssSources WHERE sourceUrl = ?", arrayOf(sourceUrl))
            .readAll(::toSource).firstOrNull()
    }

    /** Adds the sources; a source whose URL is stored already replaces the stored one. */
    fun insert(vararg sources: RssSource) {
        val database = db.writableDatabase
        // The whole batch shares one transaction, so an exception from any insert rolls back all
        // of them.
        database.beginTransaction()
        try {
            sources.forEach {
                database.insertWithOnConflict(TABLE, null, values(it), SQLiteDatabase.CONFLICT_REPLACE)
            }
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
        db.notifyChanged(TABLE)
    }

    fun update(vararg sources: RssSource) {
        val database = db.writableDatabase
        sources.forEach {
            // The row is found by the source's current URL. If an object's URL was changed, the
            // update goes to the row under the new URL, if there is one, not to its old row.
            database.update(TABLE, values(it), "sourceUrl = ?", arrayOf(it.sourceUrl))
        }
        db.notifyChanged(TABLE)
    }

    fun delete(vararg sources: RssSource) {
        val database = db.writableDatabase
        sources.forEach {
            database.delete(TABLE, "sourceUrl = ?", arrayOf(it.sourceUrl))
        }
        db.notifyChanged(TABLE)
    }

    private fun values(source: RssSource) = ContentValues().apply {
        put("sourceUrl", source.sourceUrl)
        put("sourceName", source.sourceName)
        put("sourceGroup", source.sourceGroup)
        // The Boolean is stored as 1 or 0, which bool turns back into true or false.
        put("enabled", source.enabled)
        put("customOrder", source.customOrder)
        put("sortUrl", source.sortUrl)
    }

    private fun toSource(c: Cursor) = RssSource(
        sourceUrl = c.string("sourceUrl"),
        sourceName = c.string("sourceName"),
        sourceGroup = c.stringOrNull("sourceGroup"),
        enabled = c.bool("enabled"),
        customOrder = c.int("customOrder"),
        sortUrl = c.stringOrNull("sortUrl"),
    )

    companion object {
        const val TABLE = "rssSources"
    }
}
