/*
 * Returns a context with a copied configuration that carries the default locale and the stored
 * font scale.
 */
package ed

import android.content.Context
import android.content.res.Configuration
import java.util.Locale
import utils.MoreConfigStore

object LocaleWrapper {

    /** 界面语言跟随系统；字体缩放按设置 fontScale（十倍整数，0.8..1.6 之外用系统值） */
    fun wrap(context: Context): Context {
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(Locale.getDefault())
        // Stored in tenths: 12 gives 1.2; the default 0 gives 0, outside the range, so the system
        // scale stays.
        val fontScale = MoreConfigStore.getPrefInt(context, "fontScale", 0) / 10f
        if (fontScale in 0.8f..1.6f) configuration.fontScale = fontScale
        return context.createConfigurationContext(configuration)
    }
}
