/*
 * Starts a non-automatic backup to a Uri, handing on its string form.
 */
package app.settings.listeners

import android.net.Uri
import ud.BackupService
import uni.UNIDF2211E.App

suspend fun backupToUri(uri: Uri) {
    BackupService.backup(App.instance!!, uri.toString(), isAuto = false)
}
