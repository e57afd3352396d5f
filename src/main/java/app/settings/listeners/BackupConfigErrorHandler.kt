/*
 * Handles a backup failure: passes a fixed prefix, the error's localized message, AppLogger and
 * the error to a logging helper, then shows a toast built from backup_fail and that message.
 */
package app.settings.listeners

import gd.AppLogger
import pg.ToastUtils
import uni.UNIDF2211E.App
import uni.UNIDF2211E.ui.config.BackupConfigFragment
import com.example.flutter_utilapp.R

class BackupConfigErrorHandler(private val fragment: BackupConfigFragment) {
    operator fun invoke(error: Throwable) {
        androidx.compose.animation.a.log("备份出错\n", error.localizedMessage, AppLogger, error)
        ToastUtils.showToast(
            App.instance!!,
            fragment.getString(R.string.backup_fail, error.localizedMessage)
        )
    }
}
