package gd

import android.util.Log

/** The app's error log, written to logcat; the last entries are kept for the log screen. */
object AppLogger {

    private const val TAG = "AppLogger"
    private const val MAX_LOGS = 100

    private val entries = ArrayDeque<Pair<Long, String>>()

    /** The last entries, newest first: time in milliseconds, message and stack trace. */
    @JvmStatic
    val logs: List<Pair<Long, String>>
        get() = synchronized(entries) { entries.toList() }

    @JvmStatic
    fun log(message: String?, throwable: Throwable?) {
        Log.e(TAG, message ?: throwable?.toString() ?: "", throwable)
        val text = listOfNotNull(message, throwable?.let { Log.getStackTraceString(it) }).joinToString("\n")
        synchronized(entries) {
            entries.addFirst(Pair(System.currentTimeMillis(), text))
            if (entries.size > MAX_LOGS) entries.removeLast()
        }
    }
}
