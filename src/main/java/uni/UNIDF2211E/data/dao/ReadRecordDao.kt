/*
 * Reads and writes the readRecords table. all runs a fresh query of every row on each access,
 * newest readTime first, and flowAll hands that query to db.observe under the same table name that
 * insert and clear pass to notifyChanged.
 */
package uni.UNIDF2211E.data.dao

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.flow.Flow
import uni.UNIDF2211E.data.AppDatabase
import uni.UNIDF2211E.data.entities.ReadRecord

/** The reading history, one row per book name, newest first. */
class ReadRecordDao(private val db: AppDatabase) {

    val all: List<ReadRecord>
        get() = db.readableDatabase.rawQuery("SELECT * FROM readRecords ORDER BY readTime DESC", null)
            .readAll(::toRecord)

    fun flowAll(): Flow<List<ReadRecord>> = db.observe(TABLE) { all }

    /** Adds the records; a record whose bookName is stored already replaces the stored one. */
    fun insert(vararg records: ReadRecord) {
        val database = db.writableDatabase
        // All records go in one transaction. If any insert throws, endTransaction runs without
        // setTransactionSuccessful, none of the records is kept, and notifyChanged is skipped.
        database.beginTransaction()
        try {
            records.forEach {
                database.insertWithOnConflict(TABLE, null, values(it), SQLiteDatabase.CONFLICT_REPLACE)
            }
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
        db.notifyChanged(TABLE)
    }

    fun clear() {
        // A null where clause deletes every row.
        db.writableDatabase.delete(TABLE, null, null)
        db.notifyChanged(TABLE)
    }

    private fun values(record: ReadRecord) = ContentValues().apply {
        put("bookName", record.bookName)
        put("bookUrl", record.bookUrl)
        put("readTime", record.readTime)
    }

    private fun toRecord(c: Cursor) = ReadRecord(
        bookName = c.string("bookName"),
        bookUrl = c.string("bookUrl"),
        readTime = c.long("readTime"),
    )

    companion object {
        const val TABLE = "readRecords"
    }
}
