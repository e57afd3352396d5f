/*
 * A suspend function object that runs in a coroutine scope. It ignores both the scope and the
 * continuation argument, and the view model's delGroup does the whole removal.
 */
package replacerule

import kotlinx.coroutines.CoroutineScope
import uni.UNIDF2211E.ui.replace.ReplaceRuleViewModel
import kotlin.coroutines.Continuation

/**
 * 把一个分组从所有带它的替换规则上去掉
 */
class ReplaceGroupTask(
    private val viewModel: ReplaceRuleViewModel,
    private val group: String,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.delGroup(group)
    }
}
