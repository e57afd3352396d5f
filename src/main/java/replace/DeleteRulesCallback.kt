/*
 * Listener for a confirm dialog on the replace-rule screen. Cancel only closes the dialog, and
 * confirm passes the adapter's current selection to the view model's delete.
 */
package replace

import android.app.Dialog
import dialog.MessageDialog
import uni.UNIDF2211E.ui.replace.ReplaceRuleActivity

/**
 * 确认框：确定后删除选中的替换规则
 */
class DeleteRulesCallback(private val activity: ReplaceRuleActivity) : MessageDialog.Listener {

    override fun onCancel(dialog: Dialog) {
        dialog.dismiss()
    }

    override fun onConfirm(dialog: Dialog) {
        dialog.dismiss()
        // The selection list is spread as varargs into delete.
        activity.viewModel.delete(*activity.adapter.getSelection().toTypedArray())
    }
}
