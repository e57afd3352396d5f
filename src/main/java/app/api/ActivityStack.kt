/*
 * Keeps every created activity in a list and counts the started ones. A stop that brings the count
 * to zero, outside a configuration change, marks the app as backgrounded. The next start from zero
 * then shows the hot splash.
 */
package app.api

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import uni.UNIDF2211E.ui.welcome.WelcomeActivity
import uni.UNIDF2211E.ui.welcome.WelcomeHotActivity

/**
 * 打开着的页面，Application 注册后随页面创建、销毁增减；所有页面都停止后应用再回到前台时，
 * 先展示热启动开屏 WelcomeHotActivity
 */
object ActivityStack : Application.ActivityLifecycleCallbacks {

    private val activities = ArrayList<Activity>()
    private var started = 0
    private var inBackground = false

    /** 应用创建时注册，从没有页面开始计数 */
    fun register(app: Application) {
        started = 0
        inBackground = false
        app.registerActivityLifecycleCallbacks(this)
    }

    /**
     * Matches the exact runtime class, not subclasses; finish below uses the same test.
     */
    fun contains(cls: Class<*>): Boolean = activities.any { it.javaClass == cls }

    fun finish(cls: Class<*>) {
        activities.filter { it.javaClass == cls }.forEach { it.finish() }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        // started++ compares the old count, so only the move from zero started activities to one
        // can open the splash. The flag is cleared first, so there is one launch per return.
        // WelcomeHotActivity's own start finds the count above zero, so it does not reopen itself.
        if (started++ == 0 && inBackground && activity !is WelcomeActivity) {
            inBackground = false
            activity.startActivity(Intent(activity, WelcomeHotActivity::class.java))
        }
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        // 页面重建（换主题、旋转）时的停止不算退到后台
        if (--started == 0 && !activity.isChangingConfigurations) inBackground = true
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
