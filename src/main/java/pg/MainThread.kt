/*
 * Runs tasks on the main thread through one lazily created main-looper handler, in posting order.
 */
package pg

import android.os.Handler
import android.os.Looper

object MainThread {

    private val handler by lazy { Handler(Looper.getMainLooper()) }

    interface Task {
        fun run()
    }

    fun post(task: Task) {
        handler.post { task.run() }
    }
}
