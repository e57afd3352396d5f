/*
 * Runs as a MainThread task; it does nothing while updateDialog is null.
 */
package ed

import pg.MainThread
import uni.UNIDF2211E.base.BaseActivity

/** 安装包下载完成后关闭更新弹窗 */
class DismissUpdateDialogTask(private val activity: BaseActivity<*>) : MainThread.Task {
    override fun run() {
        activity.updateDialog?.dismiss()
    }
}
