/*
 * Receives the remote config on the welcome screen and writes its fields into three preference
 * files. It then moves the screen on to the location-permission step, whether the request
 * succeeded or failed. Each androidx edit block applies its changes asynchronously by default, so
 * proceed does not wait for the writes to reach disk.
 */
package dg

import android.content.Context
import androidx.core.content.edit
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import uni.UNIDF2211E.data.bean.ConfigBean
import uni.UNIDF2211E.ui.welcome.WelcomeActivity

/**
 * Config.json：推广概率与开关存入 ad_config，开屏与引导配置存入默认设置，提示页地址存入 system_config；
 * 无论成功与否，结束后进入定位权限与跳转流程
 */
class ConfigConsumer(private val activity: WelcomeActivity) : Observer<ConfigBean> {

    override fun onSubscribe(d: Disposable) {
        // Disposed with the screen, so a late answer no longer reaches it.
        activity.disposables.add(d)
    }

    override fun onNext(config: ConfigBean) {
        activity.getSharedPreferences("ad_config", Context.MODE_PRIVATE).edit {
            putInt("smo_guide_probability", config.smoGuideProbability)
            putInt("own_guide_probability", config.ownGuideProbability)
            putInt("ad1_guide_probability", config.ad1GuideProbability)
            putBoolean("first_open_ad_new", config.firstOpenAdNew)
            putBoolean("open_guide_ad", config.openGuideAd)
            putBoolean("open_insert_ad", config.openInsertAd)
            putInt("insert_times", config.insertTimes)
            putInt("guide_click_count", config.guideClickCount)
            putInt("guide_click_range", config.guideClickRange)
        }
        // packageName plus "_preferences" names the file that PreferenceManager's default shared
        // preferences use.
        activity.getSharedPreferences(activity.packageName + "_preferences", Context.MODE_PRIVATE).edit {
            putBoolean("open_guide", config.openGuide)
            putString("open_guide_config", config.openGuideConfig)
            putString("splash_image_url", config.splashImageUrl)
            putString("own_guide_jump_url", config.ownGuideJumpUrl)
        }
        activity.getSharedPreferences("system_config", Context.MODE_PRIVATE).edit {
            putString("url", config.url)
        }
    }

    /**
     * RxJava ends a stream with either onError or onComplete and never both, so proceed runs once
     * per subscription.
     */
    override fun onError(e: Throwable) {
        proceed()
    }

    override fun onComplete() {
        proceed()
    }

    private fun proceed() {
        // The request can finish after the user has left the screen; going on would then start the
        // permission step on a dying activity.
        if (activity.isFinishing || activity.isDestroyed) return
        with(WelcomeActivity) { activity.requestLocationPermissions() }
    }
}
