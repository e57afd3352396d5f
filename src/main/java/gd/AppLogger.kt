package gd

import android.util.Log

/** The app's error log, written to logcat. */
object AppLogger {

    private const val TAG = "AppLogger"

    @JvmStatic
    fun log(message: String?, throwable: Throwable?) {
        Log.e(TAG, message ?: throwable?.toString() ?: "", throwable)
    }
}
