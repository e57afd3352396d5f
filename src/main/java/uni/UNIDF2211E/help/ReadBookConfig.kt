/*
 * Keeps the reader's per-style layout settings and a few app-wide reading switches in the default
 * SharedPreferences. The style list is read once, lazily, from a JSON string and then edited in
 * memory through properties that forward to the selected Config; only save() writes it back. The
 * selected index, auto-read speed and navigation-bar switch go straight to preferences from their
 * setters, and upBg turns the selected style into a screen-sized Drawable held in bg.
 */
package uni.UNIDF2211E.help

import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.preference.PreferenceManager
import com.google.gson.Gson
import uni.UNIDF2211E.App
import java.io.File

/**
 * The reader's styles. [configList] holds one [Config] per style and [styleSelect] the one in use;
 * the layout values read and written here are those of the style in use. The list is kept as JSON
 * in the default SharedPreferences by [save], the selection and the shared switches at once.
 */
@Suppress("DEPRECATION")
object ReadBookConfig {

    private const val KEY_CONFIG_LIST = "readConfigList"
    private val gson = Gson()

    /**
     * Fetched on every access rather than cached; App.instance must be set before any property
     * here is touched, or the !! throws.
     */
    private val prefs: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(App.instance!!)

    /**
     * Loaded on first use only; later edits through the setters change these objects in memory and
     * are lost unless save() runs.
     */
    val configList: ArrayList<Config> by lazy { loadConfigList() }

    /** Background of the style in use at screen size, rebuilt by [upBg]. */
    var bg: Drawable? = null
        private set

    /**
     * Reads are clamped but writes are not: with five styles a stored 7 reads back as 4.
     * loadConfigList never returns an empty list, so the range 0 to size-1 stays valid unless
     * items are removed later.
     */
    var styleSelect: Int
        get() = prefs.getInt("readStyleSelect", 0).coerceIn(0, configList.size - 1)
        set(value) = prefs.edit().putInt("readStyleSelect", value).apply()

    val config: Config
        get() = configList[styleSelect]

    var pageAnim: Int
        get() = config.curPageAnim()
        set(value) = config.setCurPageAnim(value)

    var textSize: Int
        get() = config.textSize
        set(value) {
            config.textSize = value
        }

    var paragraphSpacing: Int
        get() = config.paragraphSpacing
        set(value) {
            config.paragraphSpacing = value
        }

    var lineSpacingExtra: Int
        get() = config.lineSpacingExtra
        set(value) {
            config.lineSpacingExtra = value
        }

    var paddingLeft: Int
        get() = config.paddingLeft
        set(value) {
            config.paddingLeft = value
        }

    var paddingRight: Int
        get() = config.paddingRight
        set(value) {
            config.paddingRight = value
        }

    var paddingTop: Int
        get() = config.paddingTop
        set(value) {
            config.paddingTop = value
        }

    var paddingBottom: Int
        get() = config.paddingBottom
        set(value) {
            config.paddingBottom = value
        }

    var textFont: String
        get() = config.textFont
        set(value) {
            config.textFont = value
        }

    /**
     * Not part of any style: stored directly under its own key, default 30, and shared by all
     * styles.
     */
    var autoReadSpeed: Int
        get() = prefs.getInt("autoReadSpeed", 30)
        set(value) = prefs.edit().putInt("autoReadSpeed", value).apply()

    var hideNavigationBar: Boolean
        get() = prefs.getBoolean("hideNavigationBar", false)
        set(value) = prefs.edit().putBoolean("hideNavigationBar", value).apply()

    /** Rebuilds [bg] from the style in use, at the size of the screen. */
    fun upBg() {
        // Converts the screen's pixels to dp for curRealBgDrawable, which multiplies by density
        // again: 1080 px at density 3 becomes 360 dp and back to 1080 px, while 1081 px truncates
        // to the same 1080.
        val metrics = App.instance!!.resources.displayMetrics
        bg = config.curRealBgDrawable(
            (metrics.widthPixels / metrics.density).toInt(),
            (metrics.heightPixels / metrics.density).toInt()
        )
    }

    /**
     * Writes only the list; apply() returns at once and commits in the background. Gson writes
     * every field, the private pageAnim included.
     */
    fun save() {
        prefs.edit().putString(KEY_CONFIG_LIST, gson.toJson(configList)).apply()
    }

    private fun loadConfigList(): ArrayList<Config> {
        val json = prefs.getString(KEY_CONFIG_LIST, null)
        // Malformed JSON is swallowed by runCatching, and a stored "[]" or "null" gives an empty
        // or null result; all of these fall back to the five default styles.
        val saved = json?.let {
            runCatching { gson.fromJson(it, Array<Config>::class.java)?.toList() }.getOrNull()
        }
        return ArrayList(if (saved.isNullOrEmpty()) defaultConfigs() else saved)
    }

    private fun defaultConfigs(): List<Config> = listOf(
        Config(name = "白色", bgStr = "#FFFFFF"),
        Config(name = "护眼", bgStr = "#C7EDCC"),
        Config(name = "羊皮纸", bgStr = "#F3E9D2"),
        Config(name = "淡蓝", bgStr = "#DCE8F5"),
        Config(name = "夜间", bgStr = "#1E1E1E")
    )

    /**
     * One reading style. [bgType] 0 means [bgStr] is a colour such as "#FFFFFF", 1 that it is the
     * path of an image file.
     */
    class Config(
        var name: String = "",
        var bgType: Int = 0,
        var bgStr: String = "#FFFFFF",
        var textFont: String = "",
        var textSize: Int = 18,
        var letterSpacing: Float = 0f,
        var lineSpacingExtra: Int = 16,
        var paragraphSpacing: Int = 12,
        var titleTopSpacing: Int = 0,
        var titleBottomSpacing: Int = 0,
        var paragraphIndent: String = "　　",
        var paddingBottom: Int = 6,
        var paddingLeft: Int = 30,
        var paddingRight: Int = 30,
        var paddingTop: Int = 6,
        var headerPaddingBottom: Int = 0,
        var headerPaddingLeft: Int = 16,
        var headerPaddingRight: Int = 16,
        var headerPaddingTop: Int = 0,
        var footerPaddingBottom: Int = 6,
        var footerPaddingLeft: Int = 16,
        var footerPaddingRight: Int = 16,
        var footerPaddingTop: Int = 6,
        var showHeaderLine: Boolean = false,
        var showFooterLine: Boolean = true,
        private var pageAnim: Int = 0
    ) {

        // pageAnim is private, so reads and writes of the animation go through these two methods.
        fun curPageAnim(): Int = pageAnim

        fun setCurPageAnim(anim: Int) {
            pageAnim = anim
        }

        /**
         * The background at [width] x [height] dp: the image when [bgType] is 1 and the file
         * decodes, otherwise the colour.
         */
        fun curRealBgDrawable(width: Int, height: Int): Drawable {
            val resources = App.instance!!.resources
            val density = resources.displayMetrics.density
            val w = (width * density).toInt().coerceAtLeast(1)
            val h = (height * density).toInt().coerceAtLeast(1)
            if (bgType == 1 && File(bgStr).isFile) {
                val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeFile(bgStr, bounds)
                var sample = 1
                // Doubles the sample while halving once more still covers the target: a 4320x7680
                // image for 1080x1920 gives 2, then 4 (1080x1920), and stops before 8. If the
                // bounds pass fails, outWidth is -1 and the sample stays 1.
                while (bounds.outWidth / (sample * 2) >= w && bounds.outHeight / (sample * 2) >= h) {
                    sample *= 2
                }
                val bitmap = BitmapFactory.decodeFile(bgStr, BitmapFactory.Options().apply {
                    inSampleSize = sample
                })
                // A file that does not decode leaves bitmap null and falls through to the colour
                // branch.
                if (bitmap != null) {
                    return BitmapDrawable(resources, bitmap).apply { setBounds(0, 0, w, h) }
                }
            }
            // An unparsable string gives white, which also covers a bgType 1 style whose image
            // path is missing.
            val color = runCatching { Color.parseColor(bgStr) }.getOrDefault(Color.WHITE)
            return GradientDrawable().apply {
                setColor(color)
                setSize(w, h)
            }
        }
    }
}
