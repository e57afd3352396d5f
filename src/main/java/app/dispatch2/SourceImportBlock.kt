/*
 * Coroutine body that suspends on the book source view model's importSelect. The scope argument is
 * unused, so this one call is the block's whole work.
 */
package app.dispatch2

import kotlinx.coroutines.CoroutineScope
import uni.UNIDF2211E.ui.association.ImportBookSourceViewModel
import kotlin.coroutines.Continuation

/** 导入书源对话框“导入”：把勾选的书源存库 */
class SourceImportBlock(val viewModel: ImportBookSourceViewModel, c: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.importSelect()
    }
}
