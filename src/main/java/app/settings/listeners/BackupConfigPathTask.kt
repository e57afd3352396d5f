/*
 * Suspending task that runs a manual, non-automatic backup to the given path through
 * BackupService.
 */
package app.settings.listeners

import ud.BackupService
import uni.UNIDF2211E.App

class BackupConfigPathTask(private val path: String) {
    suspend operator fun invoke() {
        BackupService.backup(App.instance!!, path, isAuto = false)
    }
}
