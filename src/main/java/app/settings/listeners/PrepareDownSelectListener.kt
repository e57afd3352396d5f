/*
 * Reacts to the download-count popup. A finished value is sent to analytics, saved in AppConfig
 * and shown on the settings screen, and then the popup is closed.
 */
package app.settings.listeners

import com.umeng.analytics.MobclickAgent
import app.api.AppConfig
import popup.ValuePopup
import uni.UNIDF2211E.App
import uni.UNIDF2211E.ui.config.SettingActivity

class PrepareDownSelectListener(
    private val activity: SettingActivity,
) : ValuePopup.ValueSelectListener {
    override fun onValueFinish(value: Int) {
        MobclickAgent.onEvent(App.instance!!, "MY_SETTINGS_PREPARE_DOWN_CLICK", value.toString())
        AppConfig.downloadNum = value
        // The label shows the value read back from AppConfig, not the raw argument.
        activity.binding.tvDownloadNum.text = AppConfig.downloadNum.toString()
        // menuPopup must be set by now, or !! throws.
        activity.menuPopup!!.dismiss()
    }

    /**
     * Visibility and intermediate value changes are ignored.
     */
    override fun onVisibilityChanged(b: Boolean) {
    }

    override fun onValueChanged(value: Int) {
    }
}
