package screen

import android.app.Activity
import android.view.WindowManager

/** 屏幕亮度 */
object ScreenUtils2 {

    /** value 取 0..1，-1 跟随系统 */
    fun setBrightness(activity: Activity, value: Float) {
        val params = activity.window.attributes
        params.screenBrightness = if (value < 0) WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE else value
        activity.window.attributes = params
    }
}
