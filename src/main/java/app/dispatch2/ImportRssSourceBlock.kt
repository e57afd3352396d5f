/*
 * Coroutine body that suspends on the RSS source view model's importSelect. The scope argument is
 * unused, so this one call is the block's whole work.
 */
package app.dispatch2

import kotlinx.coroutines.CoroutineScope
import uni.UNIDF2211E.ui.association.ImportRssSourceViewModel
import kotlin.coroutines.Continuation

/** 导入订阅源对话框“导入”：把勾选的订阅源存库 */
class ImportRssSourceBlock(val viewModel: ImportRssSourceViewModel, c: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.importSelect()
    }
}
