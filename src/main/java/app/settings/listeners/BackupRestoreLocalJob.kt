package app.settings.listeners

import backup.RestoreService
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import uni.UNIDF2211E.ui.config.BackupConfigActivity

/**
 * Restores from a local path; exceptions from the restore reach the caller uncaught.
 */
suspend fun restoreFromLocal(activity: BackupConfigActivity, path: String) {
    RestoreService.restoreFromPath(activity, path)
}

class BackupRestoreLocalJob(
    private val activity: BackupConfigActivity,
    private val path: String,
    c: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        restoreFromLocal(activity, path)
    }
}
