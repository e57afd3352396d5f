package yd

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

@Suppress("DEPRECATION")
object SettingsHolder {

    /** The app's default SharedPreferences. */
    fun getPreferences(context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    /** The navigation bar takes the window background colour until one is chosen. */
    fun defaultNavigationBarColor(context: Context): Int = ThemeColors.backgroundColor(context)
}
