/*
 * On confirm, empties the internal and external cache folders in the fragment's coroutine scope,
 * deleting on the IO dispatcher and showing a toast once done.
 */
package callbacks

import android.app.Dialog
import dialog.MessageDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pg.ToastUtils
import uni.UNIDF2211E.ui.main.my.MyFragment

/**
 * 确认框：确定后清空应用的缓存目录
 */
class ClearCacheCallback(private val fragment: MyFragment) : MessageDialog.Listener {

    override fun onCancel(dialog: Dialog) {
        dialog.dismiss()
    }

    override fun onConfirm(dialog: Dialog) {
        dialog.dismiss()
        // The context is read before launching; a fragment with no context gets no clearing.
        val context = fragment.context ?: return
        fragment.launch {
            withContext(Dispatchers.IO) {
                // Only the contents are deleted, so the cache folders themselves remain; a null
                // external cache is skipped.
                context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
                context.externalCacheDir?.listFiles()?.forEach { it.deleteRecursively() }
            }
            // withContext has returned, so the toast runs back on the dispatcher that launch uses.
            ToastUtils.showToast(context, "缓存已清除")
        }
    }
}
