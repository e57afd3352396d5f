/*
 * Closes the loading dialog, then the replace-rule import dialog, allowing state loss so the
 * dismiss can commit after state is saved.
 */
package app.dispatch2

import uni.UNIDF2211E.ui.association.ImportReplaceRuleDialog
import widget.LoadingDialog2

/** 规则导入结束：关掉加载框和导入对话框 */
class ImportFinishCallback(val loadingDialog: LoadingDialog2, val dialog: ImportReplaceRuleDialog) : () -> Unit {

    override fun invoke() {
        loadingDialog.dismiss()
        dialog.dismissAllowingStateLoss()
    }
}
