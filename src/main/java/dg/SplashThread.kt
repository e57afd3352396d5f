/*
 * Background thread that shows 3, 2 and 1 on the skip button, one second apart. Each text change
 * is posted to the UI thread, and an interrupt ends the countdown at once.
 */
package dg

import com.example.flutter_utilapp.R
import uni.UNIDF2211E.ui.welcome.WelcomeActivity

/** 自有开屏倒计时：跳过按钮上显示剩余秒数 */
class SplashThread(private val activity: WelcomeActivity) : Thread() {

    override fun run() {
        for (second in 3 downTo 1) {
            activity.runOnUiThread {
                activity.binding.skipView.text = activity.getString(R.string.skip_count, second)
            }
            try {
                sleep(1000)
            } catch (e: InterruptedException) {
                return
            }
        }
    }
}
