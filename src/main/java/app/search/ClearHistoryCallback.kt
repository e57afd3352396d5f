/*
 * Cancel only closes the dialog. Confirm closes it first and then asks the search activity to
 * clear its history.
 */
package app.search

import android.app.Dialog
import dialog.MessageDialog
import uni.UNIDF2211E.ui.book.search.SearchActivity

/**
 * 确认框：确定后清除搜索历史
 */
class ClearHistoryCallback(private val activity: SearchActivity) : MessageDialog.Listener {

    override fun onCancel(dialog: Dialog) {
        dialog.dismiss()
    }

    override fun onConfirm(dialog: Dialog) {
        dialog.dismiss()
        activity.clearHistory()
    }
}
