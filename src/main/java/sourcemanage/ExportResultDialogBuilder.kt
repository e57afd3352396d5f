/*
 * Builder callback that writes the selected book sources as JSON, either into a content tree URI
 * or into a plain filesystem directory. The message it sets is the written location or a failure
 * text.
 */
package sourcemanage

import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.documentfile.provider.DocumentFile
import com.google.gson.Gson
import uni.UNIDF2211E.ui.book.source.manage.BookSourceActivity
import util.UriUtils
import java.io.File

/**
 * 书源导出：把所选书源写成 bookSource.json 放进选中的文件夹（树 uri 或路径），对话框显示文件位置
 */
class ExportResultDialogBuilder(private val uri: Uri, private val activity: BookSourceActivity) :
    (AlertDialog.Builder) -> Unit {

    override fun invoke(builder: AlertDialog.Builder) {
        val message = try {
            // A null adapter throws here, and the catch below reports that as an export failure.
            val bytes = Gson().toJson(activity.adapter!!.getSelection()).toByteArray()
            // Content-scheme URIs go through DocumentFile, and any other URI's path is treated as
            // a directory.
            if (UriUtils.isContentScheme(uri)) {
                val dir = DocumentFile.fromTreeUri(activity, uri) ?: throw IllegalStateException("无法打开文件夹")
                // An existing file with the same name is deleted, so the new file keeps the exact
                // name.
                dir.findFile(FILE_NAME)?.delete()
                val file = dir.createFile("application/json", FILE_NAME) ?: throw IllegalStateException("无法创建文件")
                // A null output stream throws, and that is reported as a failure.
                activity.contentResolver.openOutputStream(file.uri)!!.use { it.write(bytes) }
                file.uri.toString()
            } else {
                // This writes directly and replaces existing content. For example, path /sdcard/x
                // gives /sdcard/x/bookSource.json, and that path is the message.
                File(uri.path!!, FILE_NAME).apply { writeBytes(bytes) }.path
            }
        } catch (e: Exception) {
            "导出失败:${e.localizedMessage}"
        }
        builder.setMessage(message)
        builder.setPositiveButton(android.R.string.ok, null)
    }

    companion object {
        private const val FILE_NAME = "bookSource.json"
    }
}
