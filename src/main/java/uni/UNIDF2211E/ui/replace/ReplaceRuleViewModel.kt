/*
 * Writes replace rule changes to the database inside execute. After each update or delete it
 * clears ReadAloudConfig.cachedRules, so the old list is not kept there.
 */
package uni.UNIDF2211E.ui.replace

import android.app.Application
import model.ReadAloudConfig
import uni.UNIDF2211E.base.BaseViewModel
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.data.entities.ReplaceRule

/**
 * 替换规则的增删改与分组
 */
class ReplaceRuleViewModel(application: Application) : BaseViewModel(application) {

    fun update(vararg rules: ReplaceRule) {
        execute {
            appDb.replaceRuleDao.update(*rules)
            ReadAloudConfig.cachedRules = null
        }
    }

    fun delete(vararg rules: ReplaceRule) {
        execute {
            appDb.replaceRuleDao.delete(*rules)
            ReadAloudConfig.cachedRules = null
        }
    }

    /** 把 group 从所有带它的规则的分组里去掉，在后台线程调用 */
    fun delGroup(group: String) {
        // Groups are comma-separated. E.g. for group "b", "a, b ,c" becomes "a,c", and "b" alone
        // becomes null because the joined string is empty.
        val changed = appDb.replaceRuleDao.all.filter { rule ->
            rule.group?.split(",")?.map { it.trim() }?.contains(group) == true
        }.onEach { rule ->
            rule.group = rule.group!!.split(",").map { it.trim() }.filter { it.isNotEmpty() && it != group }
                .joinToString(",").ifEmpty { null }
        }
        // Only the rules that held the group are written back, and nothing is written when none
        // did.
        if (changed.isNotEmpty()) appDb.replaceRuleDao.update(*changed.toTypedArray())
    }
}
