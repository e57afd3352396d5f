package uni.UNIDF2211E.data.dao

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.flow.Flow
import uni.UNIDF2211E.data.AppDatabase
import uni.UNIDF2211E.data.entities.BookGroup

/** The shelf groups, in the order of their ids. */
class BookGroupDao(private val db: AppDatabase) {

    fun flowAll(): Flow<List<BookGroup>> = db.observe(TABLE) {
        db.readableDatabase.rawQuery("SELECT * FROM bookGroups ORDER BY groupId", null).readAll {
            BookGroup(groupId = it.long("groupId"), groupName = it.string("groupName"))
        }
    }

    /** Saves [group]: a new one (groupId 0) gets the next id, an existing one takes the new name. */
    fun insert(group: BookGroup) {
        val values = ContentValues().apply { put("groupName", group.groupName) }
        if (group.groupId != 0L) values.put("groupId", group.groupId)
        group.groupId = db.writableDatabase.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE)
        db.notifyChanged(TABLE)
    }

    fun delete(vararg groups: BookGroup) {
        val database = db.writableDatabase
        groups.forEach {
            database.delete(TABLE, "groupId = ?", arrayOf(it.groupId.toString()))
        }
        db.notifyChanged(TABLE)
    }

    companion object {
        const val TABLE = "bookGroups"
    }
}
