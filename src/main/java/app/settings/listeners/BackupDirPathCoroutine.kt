/*
 * Starts a non-automatic backup to the given path using the application context.
 */
package app.settings.listeners

import ud.BackupService
import uni.UNIDF2211E.App

suspend fun backupToPath(path: String) {
    BackupService.backup(App.instance!!, path, isAuto = false)
}
