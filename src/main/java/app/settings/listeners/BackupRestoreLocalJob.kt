/*
 * Restores data from a local path for the backup screen. BackupRestoreLocalJob wraps
 * restoreFromLocal as a suspend lambda that reports the outcome in a toast.
 */
package app.settings.listeners

import backup.RestoreService
import kotlinx.coroutines.CoroutineScope
import pg.ToastUtils
import kotlin.coroutines.Continuation
import uni.UNIDF2211E.ui.config.BackupConfigActivity

suspend fun restoreFromLocal(activity: BackupConfigActivity, path: String) {
    RestoreService.restoreFromPath(activity, path)
}

class BackupRestoreLocalJob(
    private val activity: BackupConfigActivity,
    private val path: String,
    c: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /** Like restoreFromUrl: the outcome is told in a toast, a failure never reaches the main thread. */
    override suspend fun invoke(scope: CoroutineScope) {
        // Any Throwable from the restore, cancellation included, is caught here and becomes the
        // error toast with its localized message.
        runCatching { restoreFromLocal(activity, path) }
            .onSuccess { ToastUtils.showToast(activity, "恢复成功") }
            .onFailure { ToastUtils.showToast(activity, "恢复出错\n${it.localizedMessage}") }
    }
}
