/*
 * Posted to the main thread during an APK download, it writes the percentage into the activity's
 * update dialog and disables its button, assuming that dialog is set.
 */
package uni.UNIDF2211E.base

import android.view.View
import pg.MainThread

class DownloadProgressUpdater(private val activity: BaseActivity<*>, private val progress: Int) : MainThread.Task {
    override fun run() {
        val dialog = activity.updateDialog!!
        dialog.progressText?.let {
            it.visibility = View.VISIBLE
            it.text = "下载进度：$progress/100"
        }
        dialog.actionButton?.let {
            it.text = "下载中"
            it.isEnabled = false
        }
    }
}
