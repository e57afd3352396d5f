/*
 * Builder callback that performs the export while the dialog is being built. It then sets the
 * message to either the written file's URI or a failure text. The target folder comes from the
 * tree URI given at construction.
 */
package rsssource

import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.documentfile.provider.DocumentFile
import com.google.gson.Gson
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.ui.rss.source.manage.RssSourceActivity

/**
 * 导出订阅源：把全部订阅源写成 exportRssSource.json 放进选中的文件夹，对话框显示文件位置
 */
class ExportAction(private val uri: Uri, private val activity: RssSourceActivity) : (AlertDialog.Builder) -> Unit {

    override fun invoke(builder: AlertDialog.Builder) {
        val message = try {
            // All subscription sources from the database are serialised, not only the selected
            // ones.
            val json = Gson().toJson(appDb.rssSourceDao.all)
            val dir = DocumentFile.fromTreeUri(activity, uri)
                ?: throw IllegalStateException("无法打开文件夹")
            // An existing file with the same name is removed first, so the folder holds one
            // current export.
            dir.findFile(FILE_NAME)?.delete()
            val file = dir.createFile("application/json", FILE_NAME)
                ?: throw IllegalStateException("无法创建文件")
            activity.contentResolver.openOutputStream(file.uri)?.use {
                it.write(json.toByteArray())
            }
            // Any exception thrown above, including the two IllegalStateExceptions, becomes a
            // failure message with its localized text instead of propagating.
            file.uri.toString()
        } catch (e: Exception) {
            "导出失败:${e.localizedMessage}"
        }
        builder.setMessage(message)
        builder.setPositiveButton("确定", null)
    }

    companion object {
        private const val FILE_NAME = "exportRssSource.json"
    }
}
