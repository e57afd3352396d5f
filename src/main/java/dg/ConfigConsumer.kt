package dg

import android.content.Context
import androidx.core.content.edit
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import pg.PreferenceUtils
import uni.UNIDF2211E.data.bean.ConfigBean
import uni.UNIDF2211E.ui.welcome.WelcomeActivity
import util.AdConfigUtils

/**
 * Config.json：推广概率与开关存入 ad_config，开屏与引导配置存入 PreferenceUtils；
 * 无论成功与否，结束后进入定位权限与跳转流程
 */
class ConfigConsumer(private val activity: WelcomeActivity) : Observer<ConfigBean> {

    override fun onSubscribe(d: Disposable) {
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
        }
        activity.getSharedPreferences("system_config", Context.MODE_PRIVATE).edit {
            putString("url", config.url)
        }
        PreferenceUtils.setOpenGuideEnabled(activity, config.openGuide)
        PreferenceUtils.setOpenGuideConfig(activity, config.openGuideConfig)
        PreferenceUtils.setSplashImageUrl(activity, config.splashImageUrl)
        PreferenceUtils.setSplashLinkUrl(activity, config.splashLinkUrl)
        PreferenceUtils.setOWNGuideJumpUrl(activity, config.ownGuideJumpUrl)
        AdConfigUtils.setGuideClickCount(activity, config.guideClickCount)
        AdConfigUtils.setGuideClickRange(activity, config.guideClickRange)
    }

    override fun onError(e: Throwable) {
        proceed()
    }

    override fun onComplete() {
        proceed()
    }

    private fun proceed() {
        if (activity.isFinishing || activity.isDestroyed) return
        with(WelcomeActivity) { activity.requestLocationPermissions() }
    }
}
