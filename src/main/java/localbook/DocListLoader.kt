/*
 * A suspend function object run in a coroutine. It lists the folder's entries on the calling
 * dispatcher, keeps folders and .txt files, sorts them, and hands the list to the activity on the
 * main thread.
 */
package localbook

import android.content.ContentResolver
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import uni.UNIDF2211E.ui.book.local.ImportBookActivity
import util.SearchBookItem
import java.io.File
import kotlin.coroutines.Continuation

/** 列出文件夹 item 下的子文件夹和 txt 书，文件夹在前，按名字排 */
class DocListLoader(val activity: ImportBookActivity, val item: SearchBookItem, c: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Any exception while listing shows an empty list instead of propagating.
        val list = runCatching { listDir(item.uri) }.getOrDefault(emptyList())
        // The extension test ignores case, so BOOK.TXT counts.
        val shown = list.filter { it.isDir || it.name.endsWith(".txt", true) }
            .sortedWith(compareBy<SearchBookItem>({ !it.isDir }, { it.name }))
        withContext(Dispatchers.Main) {
            activity.showItems(shown)
        }
    }

    private fun listDir(uri: Uri): List<SearchBookItem> {
        // Content uris are read as a DocumentFile tree; any other uri is read as a file path.
        if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            val dir = DocumentFile.fromTreeUri(activity, uri) ?: return emptyList()
            return dir.listFiles().map {
                SearchBookItem(it.uri.toString(), it.name.orEmpty(), it.uri, it.isDirectory, it.length(), it.lastModified())
            }
        }
        val dir = File(uri.path ?: return emptyList())
        // File.listFiles returns null for a missing or unreadable folder; orEmpty turns that into
        // an empty list.
        return dir.listFiles().orEmpty().map {
            SearchBookItem(it.absolutePath, it.name, Uri.fromFile(it), it.isDirectory, it.length(), it.lastModified())
        }
    }
}
