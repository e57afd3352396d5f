/*
 * Suspending task that turns the Uri into a string and runs a manual, non-automatic backup there
 * through BackupService.
 */
package app.settings.listeners

import android.net.Uri
import ud.BackupService
import uni.UNIDF2211E.App

class BackupConfigUriTask(private val uri: Uri) {
    suspend operator fun invoke() {
        BackupService.backup(App.instance!!, uri.toString(), isAuto = false)
    }
}
