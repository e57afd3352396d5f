/*
 * Connects the splash listener to the welcome screen: completion calls jumpToMain(0), and an error
 * message is wrapped in an AdError with code 0 and passed to onNoAD.
 */
package dg

import com.qq.e.comm.util.AdError
import pro.dxys.ad.AdSdkSplash
import uni.UNIDF2211E.ui.welcome.WelcomeActivity

/** ad1 开屏：关闭后进入主页，无广告时按 SMO 无广告的流程换下一种推广 */
class SplashCallback(private val activity: WelcomeActivity) : AdSdkSplash.OnSplashListener {

    override fun onComplete() {
        activity.jumpToMain(0)
    }

    override fun onError(message: String) {
        activity.onNoAD(AdError(0, message))
    }
}
