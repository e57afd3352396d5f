package yd

import android.content.Context
import android.graphics.Color
import app.api.AppConfig

/**
 * Colours of the day and night themes. A screen picks its light or dark theme from the brightness
 * of [themeColor] and paints its window with [backgroundColor].
 */
object ThemeColors {

    private val DAY_THEME = Color.parseColor("#FFFFFF")
    private val NIGHT_THEME = Color.parseColor("#212121")
    private val DAY_BACKGROUND = Color.parseColor("#F5F5F5")
    private val NIGHT_BACKGROUND = Color.parseColor("#121212")

    fun themeColor(context: Context): Int =
        if (AppConfig.isNightTheme) NIGHT_THEME else DAY_THEME

    fun backgroundColor(context: Context): Int =
        if (AppConfig.isNightTheme) NIGHT_BACKGROUND else DAY_BACKGROUND
}
