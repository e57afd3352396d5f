package util

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import uni.UNIDF2211E.App

/**
 * Named settings of the main screens, the splash and the ads. Each method reads or writes one key
 * of the app's default SharedPreferences; [isLocationRequested] reads the "app" file, where the
 * splash writes that flag.
 */
@Suppress("DEPRECATION")
object PreferenceUtils {

    private fun prefs(context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    /** 0 male, 1 female, 2 both; a null context reads through the application. */
    @JvmStatic
    fun getGender(context: Context?): Int = prefs(context ?: App.instance!!).getInt("gender", 0)

    @JvmStatic
    fun setGender(context: Context, gender: Int) {
        prefs(context).edit().putInt("gender", gender).apply()
    }

    /** Comma-separated bookUrls whose table of contents is shown in reverse order. */
    @JvmStatic
    fun getDaoXuBook(context: Context): String = prefs(context).getString("daoxu_book", "") ?: ""

    @JvmStatic
    fun setDaoXuBook(context: Context, bookUrls: String) {
        prefs(context).edit().putString("daoxu_book", bookUrls).apply()
    }

    /** Where the own splash ad leads when tapped. */
    @JvmStatic
    fun getOWNGuideJumpUrl(context: Context): String =
        prefs(context).getString("own_guide_jump_url", "") ?: ""

    @JvmStatic
    fun getSplashImageUrl(context: Context): String? =
        prefs(context).getString("splash_image_url", null)

    /** Interstitial ads shown today on the featured tab. */
    @JvmStatic
    fun getInsertCount(context: Context): Int = prefs(context).getInt("insert_count", 0)

    @JvmStatic
    fun setInsertCount(context: Context, count: Int) {
        prefs(context).edit().putInt("insert_count", count).apply()
    }

    /** Splash ads shown today. */
    @JvmStatic
    fun getAdCount(context: Context): Int = prefs(context).getInt("ad_count", 0)

    @JvmStatic
    fun setAdCount(context: Context, count: Int) {
        prefs(context).edit().putInt("ad_count", count).apply()
    }

    @JvmStatic
    fun setCounterB(context: Context, count: Int) {
        prefs(context).edit().putInt("counter_b", count).apply()
    }

    @JvmStatic
    fun setLastTime(context: Context, time: Long) {
        prefs(context).edit().putLong("last_time", time).apply()
    }

    @JvmStatic
    fun setRequestPending(context: Context, pending: Boolean) {
        prefs(context).edit().putBoolean("request_pending", pending).apply()
    }

    /** True once the location request was denied (written by the splash to "app"). */
    @JvmStatic
    fun isLocationRequested(context: Context): Boolean =
        context.getSharedPreferences("app", Context.MODE_PRIVATE).getBoolean("request_location", false)

    @JvmStatic
    fun isOpenGuideEnabled(context: Context): Boolean = prefs(context).getBoolean("open_guide", true)

    /** The open-guide setting from the server config, checked by ConfigChecker; null if none. */
    @JvmStatic
    fun getOpenGuideConfig(context: Context): String? =
        prefs(context).getString("open_guide_config", null)

    /** Total time spent on screens, in milliseconds. */
    @JvmStatic
    fun getPageTime(context: Context): Long = prefs(context).getLong("page_time", 0L)

    @JvmStatic
    fun putPageTime(context: Context, time: Long) {
        prefs(context).edit().putLong("page_time", time).apply()
    }
}
