package uni.UNIDF2211E.data.dao

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.flow.Flow
import uni.UNIDF2211E.data.AppDatabase
import uni.UNIDF2211E.data.entities.TxtTocRule

/** The rules that cut local txt books into chapters, in the order of their ids. */
class TxtTocRuleDao(private val db: AppDatabase) {

    fun flowAll(): Flow<List<TxtTocRule>> = db.observe(TABLE) {
        db.readableDatabase.rawQuery("SELECT * FROM txtTocRules ORDER BY id", null).readAll(::toRule)
    }

    /**
     * Adds the rules. A rule with id 0 gets a new id, which is written back to it; a rule with a
     * stored id replaces the stored one.
     */
    fun insert(vararg rules: TxtTocRule) {
        val database = db.writableDatabase
        database.beginTransaction()
        try {
            rules.forEach {
                val values = values(it)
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

    fun update(vararg rules: TxtTocRule) {
        val database = db.writableDatabase
        rules.forEach {
            database.update(TABLE, values(it), "id = ?", arrayOf(it.id.toString()))
        }
        db.notifyChanged(TABLE)
    }

    private fun values(rule: TxtTocRule) = ContentValues().apply {
        put("id", rule.id)
        put("name", rule.name)
        put("rule", rule.rule)
        put("enable", rule.enable)
    }

    private fun toRule(c: Cursor) = TxtTocRule(
        id = c.long("id"),
        name = c.string("name"),
        rule = c.string("rule"),
        enable = c.bool("enable"),
    )

    companion object {
        const val TABLE = "txtTocRules"
    }
}
