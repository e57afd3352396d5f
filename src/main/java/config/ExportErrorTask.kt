/*
 * Handles a failed style export: the error and its message go to the app log, and a toast shows
 * the same message using the dialog's context.
 */
package config

import gd.AppLogger
import kotlinx.coroutines.CoroutineScope
import pg.ToastUtils
import uni.UNIDF2211E.ui.book.read.config.BgTextConfigDialog
import kotlin.coroutines.Continuation

class ExportErrorTask(
    private val dialog: BgTextConfigDialog,
    c: Continuation<*>?,
) : suspend (CoroutineScope, Throwable) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, error: Throwable) {
        // A null localizedMessage is printed as "null" by the string template.
        AppLogger.log("导出出错\n${error.localizedMessage}", error)
        ToastUtils.showToast(dialog.context, "导出失败\n${error.localizedMessage}")
    }
}
