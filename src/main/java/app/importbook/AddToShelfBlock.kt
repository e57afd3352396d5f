/*
 * Builds one local Book for each selected uri string and inserts them all in a single DAO call.
 * The file name comes from the path for file uris and from the document provider otherwise, and
 * the display name drops the last extension.
 */
package app.importbook

import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import kotlinx.coroutines.CoroutineScope
import uni.UNIDF2211E.App
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.data.entities.Book
import java.io.File
import kotlin.coroutines.Continuation

/** 选中的本地书加入书架，bookUrl 就是文件地址 */
class AddToShelfBlock(val uris: HashSet<String>, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val context = App.instance!!
        // Shelf order continues from the current book count. With 5 books stored and three uris,
        // the new books get orders 5, 6 and 7 in the set's iteration order.
        val order = appDb.bookDao.all.size
        val books = uris.toList().mapIndexed { index, url ->
            val uri = Uri.parse(url)
            val fileName = if (uri.scheme == "file") {
                File(uri.path.orEmpty()).name
            } else {
                // When the provider gives no name, the uri's last path segment is used, or an
                // empty name if there is none.
                DocumentFile.fromSingleUri(context, uri)?.name ?: uri.lastPathSegment.orEmpty()
            }
            Book(
                bookUrl = url,
                origin = "loc_book",
                originName = fileName,
                name = fileName.substringBeforeLast("."),
                order = order + index,
            )
        }
        appDb.bookDao.insert(*books.toTypedArray())
    }
}
