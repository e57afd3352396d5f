package preference

import android.content.res.Configuration
import android.content.res.Resources

/** The system's own configuration, whatever the app has overridden. */
object ScaleDefaults {
    val instance: Configuration
        get() = Resources.getSystem().configuration
}
