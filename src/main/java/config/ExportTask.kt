/*
 * Builds the whole zip in memory on the IO dispatcher, then writes it into a new file in the
 * folder the user picked. No file is created until the archive is complete, so a failure while
 * zipping leaves nothing behind in the folder. A folder that can't be opened or a file that can't
 * be created is thrown as IllegalStateException.
 */
package config

import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pg.DocumentFileUtils
import uni.UNIDF2211E.help.ReadBookConfig
import uni.UNIDF2211E.ui.book.read.config.BgTextConfigDialog
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.coroutines.Continuation

/**
 * Exports the reading style in use into the picked folder as fileName: a zip holding
 * readConfig.json (the style's settings) and, for an image background, the image file.
 */
class ExportTask(
    private val dialog: BgTextConfigDialog,
    private val uri: Uri,
    private val fileName: String,
    c: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): Unit = withContext(Dispatchers.IO) {
        val context = dialog.requireContext()
        val config = ReadBookConfig.config
        val bytes = ByteArrayOutputStream()
        // use closes the zip before bytes is read, and closing writes the archive's central
        // directory; reading bytes inside this block would give an incomplete zip.
        ZipOutputStream(bytes).use { zip ->
            zip.putNextEntry(ZipEntry("readConfig.json"))
            zip.write(Gson().toJson(config).toByteArray())
            zip.closeEntry()
            // Any bgStr that is not the path of an existing regular file makes isFile false, and
            // the zip then holds only the JSON.
            val bgFile = File(config.bgStr)
            if (bgFile.isFile) {
                // The entry takes the image's bare file name, without its folders.
                zip.putNextEntry(ZipEntry(bgFile.name))
                bgFile.inputStream().use { it.copyTo(zip) }
                zip.closeEntry()
            }
        }
        val dir = DocumentFile.fromTreeUri(context, uri) ?: throw IllegalStateException("无法打开文件夹")
        val file = DocumentFileUtils.createFile(dir, fileName) ?: throw IllegalStateException("无法创建 $fileName")
        DocumentFileUtils.writeBytes(file, context, bytes.toByteArray())
    }
}
