/*
 * Shows the backup_success toast on App.instance, just as StyleBackupFinalSuccessToast does.
 */
package app.settings.listeners

import pg.ToastUtils
import uni.UNIDF2211E.App
import com.example.flutter_utilapp.R

class StyleBackupSuccessToast {
    operator fun invoke() {
        ToastUtils.showToast(App.instance!!, R.string.backup_success)
    }
}
