package app.settings.listeners

import backup.RestoreService
import uni.UNIDF2211E.ui.config.BackupConfigActivity

/**
 * Restores from a local path; exceptions from the restore reach the caller uncaught.
 */
suspend fun restoreFromLocal(activity: BackupConfigActivity, path: String) {
    RestoreService.restoreFromPath(activity, path)
}
