/*
 * Logs a failed backup together with its throwable, then shows the backup_fail text as a toast.
 */
package app.settings.listeners

import com.example.flutter_utilapp.R
import gd.AppLogger
import pg.ToastUtils
import uni.UNIDF2211E.App
import uni.UNIDF2211E.ui.config.OtherSettingActivity

suspend fun onBackupError(activity: OtherSettingActivity, throwable: Throwable) {
    AppLogger.log("备份出错\n${throwable.localizedMessage}", throwable)
    // The activity only formats the message, filling in the error's localized text; the toast
    // itself uses the application context.
    val displayMsg = activity.getString(R.string.backup_fail, throwable.localizedMessage)
    ToastUtils.showToast(App.instance!!, displayMsg)
}
