package app.settings.listeners

import kotlinx.coroutines.CoroutineScope
import ud.BackupService
import uni.UNIDF2211E.ui.config.BackupConfigActivity
import kotlin.coroutines.Continuation

/**
 * Manual backup into the chosen folder (a tree uri or a path); a failure reaches the job's error
 * callback.
 */
class BackupBlock(
    private val activity: BackupConfigActivity,
    private val path: String,
    c: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        BackupService.backup(activity, path, isAuto = false)
    }
}
