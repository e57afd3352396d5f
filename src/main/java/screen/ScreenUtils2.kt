package screen

import android.app.Activity
import android.view.WindowManager

object ScreenUtils2 {

    /** Window brightness 0..1; a negative value hands brightness back to the system. */
    fun setBrightness(activity: Activity, brightness: Float) {
        val params = activity.window.attributes
        params.screenBrightness = if (brightness < 0f) {
            WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        } else {
            brightness.coerceAtMost(1f)
        }
        activity.window.attributes = params
    }
}
