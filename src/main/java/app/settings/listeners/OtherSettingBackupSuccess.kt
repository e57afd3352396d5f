package app.settings.listeners

import com.example.flutter_utilapp.R
import utils.ToastUtils
import uni.UNIDF2211E.App

/**
 * Throws NullPointerException if App.instance is null before the toast shows.
 */
suspend fun onBackupSuccess() {
    ToastUtils.show(App.instance!!, R.string.backup_success)
}
