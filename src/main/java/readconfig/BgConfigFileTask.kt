/*
 * Runs on the dialog's coroutine scope: the zip is read fully into memory on IO, its entries are
 * unpacked, then the parsed style is stored on the calling context. Any failure ends as a toast.
 */
package readconfig

import android.content.Context
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pg.ToastUtils
import uni.UNIDF2211E.help.ReadBookConfig
import uni.UNIDF2211E.ui.book.read.config.BgTextConfigDialog
import java.io.ByteArrayInputStream
import java.io.File
import java.util.zip.ZipInputStream
import kotlin.coroutines.Continuation

/**
 * Imports a style exported by ExportTask: the zip (from the picked folder: the one named
 * exportFileName, else the first zip there; or the file itself) holds readConfig.json and, for an
 * image background, the image. The imported style replaces the style in use.
 */
class BgConfigFileTask(
    private val dialog: BgTextConfigDialog,
    private val uri: Uri,
    c: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    /**
     * Exceptions from the import are caught here and shown, so nothing propagates to the caller.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val context = dialog.requireContext()
        try {
            import(context)
        } catch (e: Exception) {
            ToastUtils.showToast(context, "导入出错\n" + e.localizedMessage)
        }
    }

    private suspend fun import(context: Context) {
        val bytes = withContext(Dispatchers.IO) {
            // A content URI that isn't a document is a picked folder. A document URI is one file.
            // Anything else is treated as a filesystem path, which is what UrlInputDialogBuilder's
            // Uri.fromFile produces.
            val input = if (uri.scheme == "content" && DocumentFile.isDocumentUri(context, uri).not()) {
                val files = DocumentFile.fromTreeUri(context, uri)?.listFiles().orEmpty()
                // An exact exportFileName match wins over the first name ending in .zip in any
                // case; a folder with neither fails.
                val zip = files.firstOrNull { it.name == dialog.exportFileName }
                    ?: files.firstOrNull { it.name?.endsWith(".zip", true) == true }
                    ?: throw IllegalStateException("文件夹中没有配置文件")
                context.contentResolver.openInputStream(zip.uri)
            } else if (uri.scheme == "content") {
                context.contentResolver.openInputStream(uri)
            } else {
                File(uri.path ?: uri.toString()).inputStream()
            }
            // A null stream from the resolver fails with 无法读取配置文件.
            input?.use { it.readBytes() } ?: throw IllegalStateException("无法读取配置文件")
        }
        var json: String? = null
        var imagePath: String? = null
        // Entries are walked in order; a repeated readConfig.json or several images leave the last
        // one found.
        withContext(Dispatchers.IO) {
            ZipInputStream(ByteArrayInputStream(bytes)).use { zip ->
                var entry = zip.nextEntry
                while (entry != null) {
                    if (entry.name == "readConfig.json") {
                        json = String(zip.readBytes(), Charsets.UTF_8)
                    } else if (!entry.isDirectory) {
                        // Only the last path part is kept, so an entry "a/b/bg.png" lands in
                        // filesDir/bg/bg.png, overwriting any file of that name.
                        val file = File(File(context.filesDir, "bg"), File(entry.name).name)
                        file.parentFile?.mkdirs()
                        file.outputStream().use { zip.copyTo(it) }
                        imagePath = file.absolutePath
                    }
                    entry = zip.nextEntry
                }
            }
        }
        // A zip without readConfig.json fails before anything is changed.
        val config = Gson().fromJson(json ?: throw IllegalStateException("配置文件中没有 readConfig.json"), ReadBookConfig.Config::class.java)
        // For bgType 1 the background points at the unpacked image; without an image the path from
        // the json stays.
        if (config.bgType == 1) {
            config.bgStr = imagePath ?: config.bgStr
        }
        // Replaces the style at the selected slot, then persists the list.
        ReadBookConfig.configList[ReadBookConfig.styleSelect] = config
        ReadBookConfig.save()
    }
}
