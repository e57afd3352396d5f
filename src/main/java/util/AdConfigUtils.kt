package util

import android.content.Context

/**
 * The guided-click settings of the splash ad, in the "ad_config" file beside the click points.
 */
object AdConfigUtils {

    private fun prefs(context: Context) = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE)

    /** How many splash showings in a round get a guided click. */
    @JvmStatic
    fun getGuideClickCount(context: Context): Int = prefs(context).getInt("guide_click_count", 0)

    /** How many splash showings make a round. */
    @JvmStatic
    fun getGuideClickRange(context: Context): Int = prefs(context).getInt("guide_click_range", 0)

    @JvmStatic
    fun setGuideClickNow(context: Context, now: Int) {
        prefs(context).edit().putInt("guide_click_now", now).apply()
    }
}
