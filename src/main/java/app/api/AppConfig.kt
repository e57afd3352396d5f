package app.api

import android.content.SharedPreferences
import android.preference.PreferenceManager
import uni.UNIDF2211E.App

/**
 * App-wide settings, each one a key in the app's default SharedPreferences, so a value set on one
 * screen is what every other screen reads.
 */
@Suppress("DEPRECATION")
object AppConfig {

    private val prefs: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(App.instance!!)

    /** Night theme; the night cover of every screen is shown while it is on. */
    var isNightTheme: Boolean
        get() = prefs.getBoolean("isNightTheme", false)
        set(value) = prefs.edit().putBoolean("isNightTheme", value).apply()

    /** "0" follow the system, "1" portrait, "2" landscape, "3" follow the sensor. */
    var screenOrientation: String?
        get() = prefs.getString("screenOrientation", "0")
        set(value) = prefs.edit().putString("screenOrientation", value).apply()

    var threadCount: Int
        get() = prefs.getInt("threadCount", 40)
        set(value) = prefs.edit().putInt("threadCount", value).apply()

    var timeoutNum: Int
        get() = prefs.getInt("timeoutNum", 40)
        set(value) = prefs.edit().putInt("timeoutNum", value).apply()

    /** Chapters downloaded ahead while reading. */
    var downloadNum: Int
        get() = prefs.getInt("downloadNum", 10)
        set(value) = prefs.edit().putInt("downloadNum", value).apply()

    /** Folder for local books, as a content or file uri string. */
    var booksUrl: String?
        get() = prefs.getString("booksUrl", null)
        set(value) = prefs.edit().putString("booksUrl", value).apply()

    var isJumpRead: Boolean
        get() = prefs.getBoolean("jumpRead", false)
        set(value) = prefs.edit().putBoolean("jumpRead", value).apply()

    var autoChangeSource: Boolean
        get() = prefs.getBoolean("autoChangeSource", true)
        set(value) = prefs.edit().putBoolean("autoChangeSource", value).apply()

    var navigationBar: Boolean
        get() = prefs.getBoolean("immNavigationBar", true)
        set(value) = prefs.edit().putBoolean("immNavigationBar", value).apply()

    var statusBar: Boolean
        get() = prefs.getBoolean("transparentStatusBar", true)
        set(value) = prefs.edit().putBoolean("transparentStatusBar", value).apply()

    var shadow: Int
        get() = prefs.getInt("shadow", 0)
        set(value) = prefs.edit().putInt("shadow", value).apply()

    var webDavDir: String?
        get() = prefs.getString("webDavDir", null)
        set(value) = prefs.edit().putString("webDavDir", value).apply()

    var syncBookProgress: Boolean
        get() = prefs.getBoolean("syncBookProgress", false)
        set(value) = prefs.edit().putBoolean("syncBookProgress", value).apply()

    /** Backup folder, the same key the backup screen writes. */
    var backupPath: String?
        get() = prefs.getString("backupUri", null)
        set(value) = prefs.edit().putString("backupUri", value).apply()

    /** Reader theme preset "0".."3". */
    var readStyle: String
        get() = prefs.getString("readStyle", "1") ?: "1"
        set(value) = prefs.edit().putString("readStyle", value).apply()

    var fontSize: Int
        get() = prefs.getInt("fontSize", 16)
        set(value) = prefs.edit().putInt("fontSize", value).apply()

    var readBrightness: Int
        get() = prefs.getInt("readBrightness", 100)
        set(value) = prefs.edit().putInt("readBrightness", value).apply()

    val ttsSpeechRate: Int
        get() = prefs.getInt("ttsSpeechRate", 5)

    fun useNavBarCustomColor(): Boolean = prefs.getBoolean("useNavBarCustomColor", false)

    /** Chinese conversion: 0 none, 1 traditional to simplified, 2 simplified to traditional. */
    fun mode(): Int = prefs.getInt("chineseConverterType", 0)
}
