/*
 * Serves both the message dialog and the gender popup. Cancel only dismisses, confirm dismisses
 * and posts false to CACHE_SELECTED, and a gender choice posts true to CHANGE_MALE_LIKE.
 */
package callback

import android.app.Dialog
import app.ui.popup.GenderPopupWindow
import com.jeremyliao.liveeventbus.LiveEventBus
import dialog.MessageDialog

/**
 * 确认框：确定后停止缓存书架上选中的书；选择性别后通知各页按新性别刷新
 */
class CancelCallback : MessageDialog.Listener, GenderPopupWindow.GenderSelectListener {

    override fun onCancel(dialog: Dialog) {
        dialog.dismiss()
    }

    override fun onConfirm(dialog: Dialog) {
        dialog.dismiss()
        LiveEventBus.get<Boolean>("CACHE_SELECTED").post(false)
    }

    override fun onGenderSelected() {
        LiveEventBus.get<Boolean>("CHANGE_MALE_LIKE").post(true)
    }
}
