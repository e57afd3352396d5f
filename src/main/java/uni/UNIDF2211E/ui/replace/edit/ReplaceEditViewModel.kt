/*
 * Loads the rule to edit in the background, keeps it in rule and then passes it to the caller's
 * callback. save inserts or updates depending on the rule's id.
 */
package uni.UNIDF2211E.ui.replace.edit

import android.app.Application
import android.content.Intent
import uni.UNIDF2211E.base.BaseViewModel
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.data.entities.ReplaceRule

/**
 * 替换规则编辑：按 intent 的 id 载入规则，没有就按 intent 新建一条
 */
class ReplaceEditViewModel(application: Application) : BaseViewModel(application) {

    var rule: ReplaceRule? = null

    fun load(intent: Intent, finally: (ReplaceRule) -> Unit) {
        execute {
            val id = intent.getLongExtra("id", -1)
            // An id of 0 or below, or an id with no stored match, falls back to a new rule filled
            // from the pattern, replace and scope extras; replace defaults to true.
            val stored = if (id > 0) appDb.replaceRuleDao.findById(id) else null
            stored ?: ReplaceRule().apply {
                pattern = intent.getStringExtra("pattern") ?: ""
                isReplace = intent.getBooleanExtra("replace", true)
                scope = intent.getStringExtra("scope")
            }
        }.onSuccess {
            rule = it
            finally.invoke(it)
        }
    }

    fun save(rule: ReplaceRule) {
        execute {
            // An id of 0 marks a rule that was never stored, so it is inserted rather than
            // updated.
            if (rule.id == 0L) {
                appDb.replaceRuleDao.insert(rule)
            } else {
                appDb.replaceRuleDao.update(rule)
            }
        }
    }
}
