package utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.preference.PreferenceManager
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.api.AppConfig

/**
 * Shows dialog fragments and sets up the system bars and the window background of a screen.
 */
@Suppress("DEPRECATION")
object ImportDialogLauncher {

    /** Shows [dialog] on [activity], tagged with the dialog's class name. */
    @JvmStatic
    fun show(activity: FragmentActivity, dialog: DialogFragment) {
        dialog.show(activity.supportFragmentManager, dialog.javaClass.name)
    }

    /** Shows [dialog] as a child of [fragment]. */
    @JvmStatic
    fun show(fragment: Fragment, dialog: DialogFragment) {
        dialog.show(fragment.childFragmentManager, dialog.javaClass.name)
    }

    /** The full size of the display [activity] is on, system bars included. */
    @JvmStatic
    fun displayMetrics(activity: Activity): DisplayMetrics {
        val metrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getRealMetrics(metrics)
        return metrics
    }

    /** The window background image chosen for the current day or night theme, or null. */
    @JvmStatic
    fun getThemeBackgroundPath(context: Context): String? =
        PreferenceManager.getDefaultSharedPreferences(context).getString(
            if (AppConfig.isNightTheme) "backgroundImageNight" else "backgroundImage", null
        )

    /** Lets the content draw under a transparent status bar. */
    @JvmStatic
    fun setStatusBarTransparent(activity: Activity) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
    }

    /** Dark status bar icons when [light] is true, light icons otherwise; only for an activity. */
    @JvmStatic
    fun setLightStatusBar(context: Context, light: Boolean) {
        val activity = context as? Activity ?: return
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        val decor = activity.window.decorView
        decor.systemUiVisibility = if (light) {
            decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    @JvmStatic
    fun setNavigationBarColor(activity: Activity, color: Int) {
        activity.window.navigationBarColor = color
    }
}
