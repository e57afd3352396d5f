/*
 * Finishes an RSS source import. It closes the loading dialog, shows a success toast using the
 * dialog's context, and then dismisses the dialog, allowing state loss.
 */
package app.dispatch2

import pg.ToastUtils
import uni.UNIDF2211E.ui.association.ImportRssSourceDialog
import widget.LoadingDialog2

/** 订阅源导入完成：关掉加载框和导入对话框 */
class ImportProgressCallback(val loadingDialog: LoadingDialog2, val dialog: ImportRssSourceDialog) : () -> Unit {

    override fun invoke() {
        loadingDialog.dismiss()
        ToastUtils.showToast(dialog.context, "导入成功")
        dialog.dismissAllowingStateLoss()
    }
}
