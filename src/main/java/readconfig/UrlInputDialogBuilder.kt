/*
 * Adds a text field and buttons to the alert. On 确定, the download runs on IO, is saved to the
 * cache and is passed through the same import and refresh steps as a picked file.
 */
package readconfig

import android.net.Uri
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import pg.ToastUtils
import uni.UNIDF2211E.App
import uni.UNIDF2211E.ui.book.read.config.BgTextConfigDialog
import java.io.File

/**
 * The "输入地址" alert of a style import from the network: the zip at the address is downloaded
 * and imported like a picked file.
 */
class UrlInputDialogBuilder(private val dialog: BgTextConfigDialog) : (AlertDialog.Builder) -> Unit {

    override fun invoke(builder: AlertDialog.Builder) {
        val input = EditText(builder.context).apply { hint = "http(s)://…" }
        builder.setView(input)
        builder.setPositiveButton("确定") { _, _ ->
            val url = input.text.toString().trim()
            // A blank address does nothing; the alert still closes as the button is pressed.
            if (url.isEmpty()) return@setPositiveButton
            dialog.launch {
                try {
                    val file = withContext(Dispatchers.IO) {
                        val response = App.instance!!.okHttpClient().newCall(Request.Builder().url(url).build()).execute()
                        // The response is closed after its bytes are read; a missing body fails
                        // with 下载失败.
                        val bytes = response.use { it.body?.bytes() } ?: throw IllegalStateException("下载失败")
                        // Saved under exportFileName in the cache, replacing an earlier download
                        // of the same name.
                        File(dialog.requireContext().cacheDir, dialog.exportFileName).apply { writeBytes(bytes) }
                    }
                    // BgConfigFileTask reports its own errors, so the refresh below runs even
                    // after a failed import; this catch sees only download errors.
                    BgConfigFileTask(dialog, Uri.fromFile(file), null).invoke(this)
                    BgConfigTaskFinally(dialog, null).invoke(this)
                } catch (e: Exception) {
                    ToastUtils.showToast(dialog.context, "导入出错\n" + e.localizedMessage)
                }
            }
        }
        builder.setNegativeButton("取消", null)
    }
}
