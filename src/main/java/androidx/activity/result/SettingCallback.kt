package androidx.activity.result

import app.settings.listeners.StyleBackupErrorHandler
import app.settings.listeners.StyleBackupSuccessToast
import app.settings.listeners.StyleBackupUriTask
import coroutine.Job
import uni.UNIDF2211E.ui.book.read.config.ReadSettingDialog
import uni.UNIDF2211E.ui.config.ReadSettingActivity
import uni.UNIDF2211E.ui.config.StyleActivity
import uni.UNIDF2211E.ui.document.HandleFileContract
import uni.UNIDF2211E.widget.SwitchButton
import util.DisplayUtils
import utils.MoreConfigStore

/**
 * Merged callbacks of the settings screens. As a switch listener, kind 0 (ReadSettingDialog) stores
 * expandTextMenu and kind 1 (ReadSettingActivity, long press) stores selectText. As a file result,
 * kind 8 (StyleActivity) backs the settings up into the picked folder.
 */
class SettingCallback(@JvmField val target: Any, @JvmField val kind: Int) :
    SwitchButton.SwitchChangeListener, ActivityResultCallback<HandleFileContract.Result> {

    override fun onCheckedChanged(checked: Boolean) {
        when (kind) {
            0 -> DisplayUtils.putPrefBoolean(target as ReadSettingDialog, "expandTextMenu", checked)
            else -> MoreConfigStore.putPrefBoolean(target as ReadSettingActivity, "selectText", checked)
        }
    }

    override fun onActivityResult(result: HandleFileContract.Result) {
        val activity = target as StyleActivity
        // Nothing was picked: no backup.
        val uri = result.uri ?: return
        Job.launch { StyleBackupUriTask(uri)() }
            .onSuccess { StyleBackupSuccessToast()() }
            .onError { StyleBackupErrorHandler(activity)(it) }
    }
}
