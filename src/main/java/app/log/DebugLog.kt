package app.log

import android.util.Log

/**
 * Logcat logging for the ad callbacks: prepare() takes the calling class and method as the tag of
 * the lines that follow.
 */
object DebugLog {

    private var tag = "DebugLog"

    fun prepare() {
        val caller = Throwable().stackTrace.getOrNull(1)
        tag = caller?.let { it.className.substringAfterLast('.') + "." + it.methodName } ?: "DebugLog"
    }

    fun log(message: String) {
        Log.d(tag, message)
    }

    fun logInfo(message: String) {
        Log.i(tag, message)
    }
}
