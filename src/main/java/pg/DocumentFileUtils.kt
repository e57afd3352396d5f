package pg

import android.content.Context
import android.webkit.MimeTypeMap
import androidx.documentfile.provider.DocumentFile

/** Files in a folder the user granted through the storage access framework. */
object DocumentFileUtils {

    /** The file [name] in [dir], created when missing; null if it can't be created. */
    @JvmStatic
    fun createFile(dir: DocumentFile, name: String): DocumentFile? {
        dir.findFile(name)?.let { return it }
        val ext = name.substringAfterLast('.', "")
        val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
            ?: "application/octet-stream"
        return dir.createFile(mime, name)
    }

    /** Replaces the content of [file] with [bytes]. */
    @JvmStatic
    fun writeBytes(file: DocumentFile, context: Context, bytes: ByteArray) {
        context.contentResolver.openOutputStream(file.uri, "wt")?.use { it.write(bytes) }
    }
}
