/*
 * Coroutine body that suspends on the replace-rule view model's importSelect. The scope argument
 * is unused, so this one call is the block's whole work.
 */
package app.dispatch2

import kotlinx.coroutines.CoroutineScope
import uni.UNIDF2211E.ui.association.ImportReplaceRuleViewModel
import kotlin.coroutines.Continuation

/** 导入替换规则对话框“导入”：把勾选的规则存库 */
class ImportRuleBlock(val viewModel: ImportReplaceRuleViewModel, c: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.importSelect()
    }
}
