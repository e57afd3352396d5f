/*
 * Shows the backup-success string as a toast on the application context.
 */
package app.settings.listeners

import com.example.flutter_utilapp.R
import pg.ToastUtils
import uni.UNIDF2211E.App

suspend fun onBackupDirSuccess() {
    ToastUtils.showToast(App.instance!!, R.string.backup_success)
}
