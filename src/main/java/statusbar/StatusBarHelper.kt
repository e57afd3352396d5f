package statusbar

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import uni.UNIDF2211E.help.ReadBookConfig

object StatusBarHelper {

    /**
     * The colour of the reading background in use: the style's colour, or for an image style the
     * colour of the image's centre pixel (white if the image can't be read).
     */
    @JvmStatic
    fun getReadBgColor(context: Context): Int {
        val config = ReadBookConfig.config
        if (config.bgType == 1) {
            val bitmap = BitmapFactory.decodeFile(config.bgStr, BitmapFactory.Options().apply {
                inSampleSize = 16
            }) ?: return Color.WHITE
            return bitmap.getPixel(bitmap.width / 2, bitmap.height / 2)
        }
        return runCatching { Color.parseColor(config.bgStr) }.getOrDefault(Color.WHITE)
    }
}
