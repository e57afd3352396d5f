/*
 * Stores string values in the caches table under a key, each with a deadline in epoch
 * milliseconds, and hides expired ones when read. put writes or replaces a row, get filters by the
 * current time, delete and clearDeadline remove rows, and every write then calls notifyChanged
 * with the table name.
 */
package uni.UNIDF2211E.data.dao

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import uni.UNIDF2211E.data.AppDatabase

/** Cached values; a deadline of 0 never expires, any other is the time the value expires. */
class CacheDao(private val db: AppDatabase) {

    fun get(key: String): String? {
        // A row with deadline 1000 is returned while the clock reads 999 or less. A stored null
        // value also comes back as null, so it looks the same as a missing key.
        return db.readableDatabase.rawQuery(
            "SELECT value FROM caches WHERE `key` = ? AND (deadline = 0 OR deadline > ?)",
            arrayOf(key, System.currentTimeMillis().toString())
        ).readAll { it.stringOrNull("value") }.firstOrNull()
    }

    fun put(key: String, value: String?, deadline: Long = 0) {
        val values = ContentValues().apply {
            put("`key`", key)
            put("value", value)
            put("deadline", deadline)
        }
        db.writableDatabase.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE)
        db.notifyChanged(TABLE)
    }

    fun delete(key: String) {
        db.writableDatabase.delete(TABLE, "`key` = ?", arrayOf(key))
        db.notifyChanged(TABLE)
    }

    /** Removes the values that expired before now. */
    fun clearDeadline(now: Long) {
        // deadline > 0 spares the rows that never expire. With now 1000, a deadline of 999 is
        // removed and 1000 stays.
        db.writableDatabase.delete(TABLE, "deadline > 0 AND deadline < ?", arrayOf(now.toString()))
        db.notifyChanged(TABLE)
    }

    companion object {
        const val TABLE = "caches"
    }
}
