/*
 * Handles a finished style export by showing a toast with the exported file's name, using the
 * dialog's context.
 */
package config

import kotlinx.coroutines.CoroutineScope
import pg.ToastUtils
import uni.UNIDF2211E.ui.book.read.config.BgTextConfigDialog
import kotlin.coroutines.Continuation

class ExportSuccessTask(
    private val dialog: BgTextConfigDialog,
    private val fileName: String,
    c: Continuation<*>?,
) : suspend (CoroutineScope, Unit) -> Unit {
    /**
     * The Unit result carries nothing, so only the name given at construction is shown.
     */
    override suspend fun invoke(scope: CoroutineScope, result: Unit) {
        ToastUtils.showToast(dialog.context, "导出成功：$fileName")
    }
}
