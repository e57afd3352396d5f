package uni.UNIDF2211E.help

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.appcompat.app.AppCompatDelegate
import app.api.AppConfig
import java.io.File

/**
 * Day and night theme of the whole app.
 */
object ThemeConfig {

    /**
     * Applies [AppConfig.isNightTheme] to the app's day/night mode and rebuilds the reader
     * background. Callers refresh their own screen (cover, views) afterwards.
     */
    fun applyTheme(context: Context) {
        AppCompatDelegate.setDefaultNightMode(
            if (AppConfig.isNightTheme) AppCompatDelegate.MODE_NIGHT_YES
            else AppCompatDelegate.MODE_NIGHT_NO
        )
        ReadBookConfig.upBg()
    }

    /**
     * Decodes the image at [path] scaled down to about the screen size; null when the path is
     * empty or the file is missing or not an image.
     */
    fun loadBitmap(context: Context, path: String?): Bitmap? {
        if (path.isNullOrEmpty() || !File(path).isFile) return null
        val metrics = context.resources.displayMetrics
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        var sample = 1
        while (bounds.outWidth / (sample * 2) >= metrics.widthPixels &&
            bounds.outHeight / (sample * 2) >= metrics.heightPixels
        ) {
            sample *= 2
        }
        return BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
    }
}
