/*
 * Handles a value picked in the number picker popup: stores it as the thread count, shows that
 * count in the activity's label, sends it with two analytics event calls and closes the pending
 * popup.
 */
package app.settings.listeners

import com.umeng.analytics.MobclickAgent
import app.api.AppConfig
import popup.NumberPickerPopup
import uni.UNIDF2211E.App
import uni.UNIDF2211E.ui.config.OtherSettingActivity

class ThreadCountPickListener(private val activity: OtherSettingActivity) : NumberPickerPopup.ValueSelectListener {
    override fun onValueSelected(value: Int) {
        AppConfig.threadCount = value
        // These lines read AppConfig.threadCount back, so they show the value the property returns
        // after the assignment.
        activity.binding.tvThreadNum.text = "当前线程数 ${AppConfig.threadCount}"
        MobclickAgent.onEvent(App.instance!!, "CURRENT_THREADS_NUMBER", AppConfig.threadCount.toString())
        com.bumptech.glide.AppHelpers.onEvent(App.instance!!, "CURRENT_THREADS_NUMBER", listOf(AppConfig.threadCount.toString()))
        // pendingCallback must be non-null when a value is chosen, or the non-null assertion
        // throws.
        activity.pendingCallback!!.dismiss()
    }
}
