package app.settings.listeners

import com.umeng.analytics.MobclickAgent
import app.api.AppConfig
import widget.ValueSelector
import uni.UNIDF2211E.App
import uni.UNIDF2211E.ui.config.SettingActivity

class PrepareDownSelectListener(
    private val activity: SettingActivity,
) : ValueSelector.ValueSelectListener {
    override fun onValueSelected(value: Int) {
        // The event is sent before the setting changes and carries the raw value; the label below
        // reads back the stored setting.
        MobclickAgent.onEvent(App.instance!!, "MY_SETTINGS_PREPARE_DOWN_CLICK", value.toString())
        AppConfig.prepareDown = value
        activity.binding.tvPrepareDown.text = AppConfig.prepareDown.toString()
        activity.menuPopup!!.dismiss()
    }
}
