/*
 * Suspend function object that writes its one rule back through the rule DAO when invoked.
 */
package uni.UNIDF2211E.ui.book.read.config

import kotlinx.coroutines.CoroutineScope
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.data.entities.TxtTocRule
import kotlin.coroutines.Continuation

/** Stores a title rule whose switch changed. */
class TocRuleUpdateTask(private val rule: TxtTocRule, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        appDb.txtTocRuleDao.update(rule)
    }
}
