/*
 * Static read and write helpers over the default SharedPreferences, plus a menu icon tint. Writes
 * use apply, so the in-memory value changes at once and the disk write follows in the background.
 */
package utils

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.util.TypedValue
import android.view.Menu
import androidx.core.content.ContextCompat

/**
 * Reads and writes single settings in the app's default SharedPreferences.
 */
@Suppress("DEPRECATION")
object MoreConfigStore {

    private fun prefs(context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    @JvmStatic
    fun putInt(context: Context, key: String, value: Int) {
        prefs(context).edit().putInt(key, value).apply()
    }

    @JvmStatic
    fun getPrefInt(context: Context, key: String, defValue: Int): Int =
        prefs(context).getInt(key, defValue)

    @JvmStatic
    fun putPrefBoolean(context: Context, key: String, value: Boolean) {
        prefs(context).edit().putBoolean(key, value).apply()
    }

    @JvmStatic
    fun getPrefBoolean(context: Context, key: String, defValue: Boolean): Boolean =
        prefs(context).getBoolean(key, defValue)

    @JvmStatic
    fun putString(context: Context, key: String, value: String?) {
        prefs(context).edit().putString(key, value).apply()
    }

    /**
     * operator lets Kotlin callers write MoreConfigStore[context, key, default].
     */
    @JvmStatic
    operator fun get(context: Context, key: String, defValue: String?): String? =
        prefs(context).getString(key, defValue)

    /** Tints the icons of [menu] with the primary text colour of [context]'s theme. */
    @JvmStatic
    fun tintMenu(menu: Menu, context: Context) {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(android.R.attr.textColorPrimary, value, true)) return
        // With references resolved, a nonzero resourceId means the attribute names a colour
        // resource, read through ContextCompat; otherwise data holds the colour itself. An
        // unresolved attribute leaves the icons untouched.
        val color = if (value.resourceId != 0) {
            ContextCompat.getColor(context, value.resourceId)
        } else {
            value.data
        }
        for (i in 0 until menu.size()) {
            // mutate gives this item its own drawable state, so tinting doesn't change other users
            // of the same icon; items without icons are skipped.
            menu.getItem(i).icon?.mutate()?.setTint(color)
        }
    }
}
