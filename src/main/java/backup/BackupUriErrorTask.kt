/*
 * When a backup to a tree URI fails, the error and its message go to the app log, and the
 * backup-failed string is shown as a toast with that message.
 */
package backup

import com.example.flutter_utilapp.R
import gd.AppLogger
import kotlinx.coroutines.CoroutineScope
import pg.ToastUtils
import uni.UNIDF2211E.App
import uni.UNIDF2211E.ui.config.SettingActivity
import kotlin.coroutines.Continuation

class BackupUriErrorTask(
    private val activity: SettingActivity,
    c: Continuation<*>?,
) : suspend (CoroutineScope, Throwable) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, error: Throwable) {
        AppLogger.log("备份出错\n${error.localizedMessage}", error)
        ToastUtils.showToast(App.instance!!, activity.getString(R.string.backup_fail, error.localizedMessage))
    }
}
