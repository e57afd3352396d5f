/*
 * Stores rule subscriptions in ruleSubs. flowAll hands db.observe a query of all rows ordered by
 * customOrder. insert, update and delete write rows keyed by id, and each ends with notifyChanged
 * on the table.
 */
package uni.UNIDF2211E.data.dao

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.flow.Flow
import uni.UNIDF2211E.data.AppDatabase
import uni.UNIDF2211E.data.entities.RuleSub

/** Rule subscriptions, listed by customOrder. */
class RuleSubDao(private val db: AppDatabase) {

    fun flowAll(): Flow<List<RuleSub>> = db.observe(TABLE) {
        db.readableDatabase.rawQuery("SELECT * FROM ruleSubs ORDER BY customOrder", null).readAll(::toRuleSub)
    }

    /** Adds the subscriptions; one with id 0 gets a new id, which is written back to it. */
    fun insert(vararg subs: RuleSub) {
        val database = db.writableDatabase
        database.beginTransaction()
        try {
            subs.forEach {
                val values = values(it)
                // An id of 0 is left out so the database assigns one. The returned id, say 3, is
                // written back to the sub unless the insert failed and returned -1.
                if (it.id == 0L) values.remove("id")
                val id = database.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE)
                if (id != -1L) it.id = id
            }
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
        db.notifyChanged(TABLE)
    }

    fun update(vararg subs: RuleSub) {
        val database = db.writableDatabase
        subs.forEach {
            // Updates run one by one outside a transaction, and a sub whose id matches no row
            // changes nothing.
            database.update(TABLE, values(it), "id = ?", arrayOf(it.id.toString()))
        }
        db.notifyChanged(TABLE)
    }

    fun delete(vararg subs: RuleSub) {
        val database = db.writableDatabase
        subs.forEach {
            // Deletes also run one by one, so rows removed before an exception stay removed.
            database.delete(TABLE, "id = ?", arrayOf(it.id.toString()))
        }
        db.notifyChanged(TABLE)
    }

    private fun values(sub: RuleSub) = ContentValues().apply {
        put("id", sub.id)
        put("name", sub.name)
        put("url", sub.url)
        put("type", sub.type)
        put("customOrder", sub.customOrder)
    }

    private fun toRuleSub(c: Cursor) = RuleSub(
        id = c.long("id"),
        name = c.string("name"),
        url = c.string("url"),
        type = c.int("type"),
        customOrder = c.int("customOrder"),
    )

    companion object {
        const val TABLE = "ruleSubs"
    }
}
