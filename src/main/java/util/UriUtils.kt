package util

import android.content.Context
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.Fragment
import pg.ToastUtils
import java.io.File
import java.io.InputStream

object UriUtils {

    /** Receives the name and the content of a file the user picked. */
    fun interface Callback {
        fun onRead(fileName: String, inputStream: InputStream)
    }

    @JvmStatic
    fun isContentScheme(uri: Uri): Boolean = uri.scheme == "content"

    /** The text of the file at [uri], read as UTF-8. */
    @JvmStatic
    fun readText(context: Context, uri: Uri): String {
        val input = if (isContentScheme(uri)) {
            context.contentResolver.openInputStream(uri)
                ?: throw java.io.FileNotFoundException(uri.toString())
        } else {
            File(uri.path ?: uri.toString()).inputStream()
        }
        return input.use { String(it.readBytes(), Charsets.UTF_8) }
    }

    /**
     * Opens the file at [uri] and hands its name and stream to [callback]; a file that can't be
     * read is reported in a toast.
     */
    @JvmStatic
    fun readUri(fragment: Fragment, uri: Uri?, callback: Callback) {
        uri ?: return
        val context = fragment.requireContext()
        try {
            if (isContentScheme(uri)) {
                val name = DocumentFile.fromSingleUri(context, uri)?.name
                    ?: uri.lastPathSegment ?: "file"
                context.contentResolver.openInputStream(uri)?.use { callback.onRead(name, it) }
            } else {
                val file = File(uri.path ?: uri.toString())
                file.inputStream().use { callback.onRead(file.name, it) }
            }
        } catch (e: Exception) {
            ToastUtils.showToast(context, "读取文件出错\n${e.localizedMessage}")
        }
    }
}
