package app.settings.listeners

import app.api.AppConfig
import coroutine.Job
import backup.RestoreService

class RestorePermissionLauncher(
    private val path: String,
) : () -> Unit {
    override fun invoke() {
        // Remember the chosen path, then prepare and restore from it in the background
        Job.launch {
            // Saved before the restore begins, so it stays set even if a later step fails.
            AppConfig.backupPath = path
            RestoreService.prepareRestore(path)
            RestoreService.restoreData(path)
        }
    }
}
