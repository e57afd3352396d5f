/*
 * Reacts to the thread-count popup. A finished value is saved in AppConfig, shown with a label,
 * sent to analytics, and then the popup is closed.
 */
package app.settings.listeners

import com.umeng.analytics.MobclickAgent
import app.api.AppConfig
import popup.ValuePopup
import uni.UNIDF2211E.App
import uni.UNIDF2211E.ui.config.SettingActivity

class ThreadCountSelectListener(
    private val activity: SettingActivity,
) : ValuePopup.ValueSelectListener {
    override fun onValueFinish(value: Int) {
        AppConfig.threadCount = value
        activity.binding.tvShadow.text = "当前线程数 ${AppConfig.threadCount}"
        MobclickAgent.onEvent(App.instance!!, "CURRENT_THREADS_NUMBER", AppConfig.threadCount.toString())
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
