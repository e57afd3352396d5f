package androidx.activity.result

import com.jeremyliao.liveeventbus.LiveEventBus
import uni.UNIDF2211E.ui.book.read.config.ReadSettingDialog
import uni.UNIDF2211E.ui.config.MoreSettingActivity
import uni.UNIDF2211E.widget.SwitchButton
import util.DisplayUtils
import utils.MoreConfigStore

/**
 * Merged switch listeners. kind 0 (ReadSettingDialog) stores autoChangeSource; any other kind
 * (MoreSettingActivity) stores hideStatusBar, the key that screen reads back. Both tell the reader
 * through "upConfig".
 */
class UpConfigSwitchListener(@JvmField val target: Any, @JvmField val kind: Int) : SwitchButton.SwitchChangeListener {

    override fun onCheckedChanged(checked: Boolean) {
        when (kind) {
            0 -> DisplayUtils.putPrefBoolean(target as ReadSettingDialog, "autoChangeSource", checked)
            else -> MoreConfigStore.putPrefBoolean(target as MoreSettingActivity, "hideStatusBar", checked)
        }
        LiveEventBus.get<Boolean>("upConfig").post(true)
    }
}
