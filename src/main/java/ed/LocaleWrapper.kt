package ed

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

object LocaleWrapper {

    /** 界面语言跟随系统 */
    fun wrap(context: Context): Context {
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(Locale.getDefault())
        return context.createConfigurationContext(configuration)
    }
}
