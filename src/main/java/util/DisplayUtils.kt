/*
 * Static helpers for Java callers: dp conversion, screen height, typed reads and writes in the
 * default SharedPreferences of a fragment's context, opening the keyboard and starting a launcher.
 */
package util

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment

/**
 * Screen measures, settings read and written from a fragment, the soft keyboard and result
 * launchers.
 */
@Suppress("DEPRECATION")
object DisplayUtils {

    /**
     * requireContext throws if the fragment is not attached, so these settings calls need an
     * attached fragment.
     */
    private fun prefs(fragment: Fragment): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(fragment.requireContext())

    /**
     * The pixel value is truncated: 10.5 dp at density 2 gives 21, and 0.3 dp at density 1.5 gives
     * 0.
     */
    @JvmStatic
    fun dpToPx(context: Context, dp: Double): Int =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics
        ).toInt()

    @JvmStatic
    fun getScreenHeight(activity: Activity): Int = activity.resources.displayMetrics.heightPixels

    @JvmStatic
    fun getPrefInt(fragment: Fragment, key: String, defValue: Int): Int =
        prefs(fragment).getInt(key, defValue)

    /**
     * apply updates the in-memory value at once and writes to disk in the background, so a
     * following get sees the new value.
     */
    @JvmStatic
    fun putPrefInt(fragment: Fragment, key: String, value: Int) {
        prefs(fragment).edit().putInt(key, value).apply()
    }

    @JvmStatic
    fun getPrefBoolean(fragment: Fragment, key: String, defValue: Boolean): Boolean =
        prefs(fragment).getBoolean(key, defValue)

    @JvmStatic
    fun putPrefBoolean(fragment: Fragment, key: String, value: Boolean) {
        prefs(fragment).edit().putBoolean(key, value).apply()
    }

    @JvmStatic
    fun getPrefString(fragment: Fragment, key: String, defValue: String?): String? =
        prefs(fragment).getString(key, defValue)

    @JvmStatic
    fun putString(fragment: Fragment, key: String, value: String?) {
        prefs(fragment).edit().putString(key, value).apply()
    }

    /** Focuses [view] and opens the soft keyboard for it. */
    @JvmStatic
    fun showKeyboard(view: View) {
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // If the input method service is unavailable, nothing is shown. SHOW_IMPLICIT marks the
        // request as not explicitly made by the user.
        imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Starts [launcher] with no input; the contract then uses its own defaults. */
    @JvmStatic
    fun <I> launch(launcher: ActivityResultLauncher<I?>) {
        launcher.launch(null)
    }
}
