/*
 * Confirm-dialog listener that does no caching itself.
 */
package shelf

import android.app.Dialog
import com.jeremyliao.liveeventbus.LiveEventBus
import dialog.MessageDialog

/**
 * 确认框：确定后缓存书架上选中的书
 */
class CacheSelectedBooksAction : MessageDialog.Listener {

    override fun onCancel(dialog: Dialog) {
        dialog.dismiss()
    }

    override fun onConfirm(dialog: Dialog) {
        dialog.dismiss()
        // The actual caching is done by whatever observes the CACHE_SELECTED event.
        LiveEventBus.get<Boolean>("CACHE_SELECTED").post(true)
    }
}
