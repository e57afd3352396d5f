/*
 * Runs as a MainThread task that shows the update dialog; confirming it starts the download-url
 * request.
 */
package ed

import pg.MainThread
import rg.UpdateDialog
import uni.UNIDF2211E.base.BaseActivity
import uni.UNIDF2211E.data.bean.UpdateBean

/** 发现新版本：弹出更新弹窗，确认后获取下载地址 */
class UpdateCheckTask(
    private val activity: BaseActivity<*>,
    private val isManualCheck: Boolean,
    private val updateBean: UpdateBean
) : MainThread.Task {
    override fun run() {
        // A dialog cannot be shown on a finishing or destroyed activity's window, so nothing is
        // shown then.
        if (activity.isFinishing || activity.isDestroyed) return
        activity.showUpdateDialog(updateBean, object : UpdateDialog.Listener {
            override fun onUpdate() {
                BaseActivity.requestDownloadUrl(activity, updateBean)
            }
        })
    }
}
