/*
 * Stores replace rules in the replaceRules table, mapping columns to ReplaceRule fields through
 * values and toRule. all and findById query the table and flowAll observes it. insert, update and
 * delete write it, and each write ends with notifyChanged on the table.
 */
package uni.UNIDF2211E.data.dao

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.flow.Flow
import uni.UNIDF2211E.data.AppDatabase
import uni.UNIDF2211E.data.entities.ReplaceRule

class ReplaceRuleDao(private val db: AppDatabase) {

    val all: List<ReplaceRule>
        get() = db.readableDatabase.rawQuery("SELECT * FROM replaceRules ORDER BY id", null).readAll(::toRule)

    fun flowAll(): Flow<List<ReplaceRule>> = db.observe(TABLE) { all }

    fun findById(id: Long): ReplaceRule? {
        return db.readableDatabase.rawQuery("SELECT * FROM replaceRules WHERE id = ?", arrayOf(id.toString()))
            .readAll(::toRule).firstOrNull()
    }

    /**
     * Adds the rules. A rule with id 0 gets a new id, which is written back to it; a rule with a
     * stored id replaces the stored one.
     */
    fun insert(vararg rules: ReplaceRule) {
        val database = db.writableDatabase
        database.beginTransaction()
        try {
            rules.forEach {
                val values = values(it)
                // Removing id lets the database pick one. A rule with id 0 is inserted under a new
                // id, say 7, which is then stored back into the object. A rule with id 5 replaces
                // row 5.
                if (it.id == 0L) values.remove("id")
                val id = database.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE)
                // insertWithOnConflict returns -1 on failure, and the rule then keeps the id it
                // had.
                if (id != -1L) it.id = id
            }
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
        db.notifyChanged(TABLE)
    }

    fun update(vararg rules: ReplaceRule) {
        val database = db.writableDatabase
        rules.forEach {
            // Each rule is written on its own, with no transaction, and a rule whose id matches no
            // row changes nothing.
            database.update(TABLE, values(it), "id = ?", arrayOf(it.id.toString()))
        }
        db.notifyChanged(TABLE)
    }

    fun delete(vararg rules: ReplaceRule) {
        val database = db.writableDatabase
        rules.forEach {
            database.delete(TABLE, "id = ?", arrayOf(it.id.toString()))
        }
        db.notifyChanged(TABLE)
    }

    private fun values(rule: ReplaceRule) = ContentValues().apply {
        put("id", rule.id)
        put("name", rule.name)
        // group is an SQL keyword, so the name is quoted here. The cursor still reports the column
        // as plain group.
        put("`group`", rule.group)
        put("pattern", rule.pattern)
        put("replacement", rule.replacement)
        put("scope", rule.scope)
        put("scopeTitle", rule.scopeTitle)
        put("scopeContent", rule.scopeContent)
        put("isReplace", rule.isReplace)
        put("isEnabled", rule.isEnabled)
        put("isRegex", rule.isRegex)
    }

    /**
     * NULL group and scope stay null. The other text columns read NULL as empty strings, and each
     * flag reads true for any nonzero stored value.
     */
    private fun toRule(c: Cursor) = ReplaceRule(
        id = c.long("id"),
        name = c.string("name"),
        group = c.stringOrNull("group"),
        pattern = c.string("pattern"),
        replacement = c.string("replacement"),
        scope = c.stringOrNull("scope"),
        scopeTitle = c.bool("scopeTitle"),
        scopeContent = c.bool("scopeContent"),
        isReplace = c.bool("isReplace"),
        isEnabled = c.bool("isEnabled"),
        isRegex = c.bool("isRegex"),
    )

    companion object {
        const val TABLE = "replaceRules"
    }
}
