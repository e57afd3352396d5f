/*
 * Sorts an opened file by its name. A name ending in .txt goes out through importBookLiveData, a
 * .json file is read as UTF-8 text and posted to importReplaceRuleLive, and anything else fails
 * into errorLive. importBook adds a local book to the shelf and posts its URI string to
 * successLive. fileName supplies the name that the sorting relies on.
 */
package uni.UNIDF2211E.ui.association

import android.app.Application
import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns
import androidx.lifecycle.MutableLiveData
import app.importbook.AddToShelfBlock
import uni.UNIDF2211E.base.BaseViewModel

class FileAssociationViewModel(application: Application) : BaseViewModel(application) {

    /** 书籍文件：由页面决定直接导入还是先复制进书籍文件夹 */
    val importBookLiveData = MutableLiveData<Uri>()
    val importReplaceRuleLive = MutableLiveData<String>()
    /** 导入好的书的 bookUrl */
    val successLive = MutableLiveData<String>()
    val errorLive = MutableLiveData<String>()

    fun dispatchIndex(uri: Uri) {
        execute {
            val name = fileName(uri)
            when {
                // Endings are matched ignoring case, so "Book.TXT" counts as a text book.
                name.endsWith(".txt", true) -> importBookLiveData.postValue(uri)
                name.endsWith(".json", true) -> {
                    // The whole file is read into memory at once; a null stream from the resolver
                    // throws here, and that failure reaches the onError branch and errorLive.
                    val text = context.contentResolver.openInputStream(uri)!!.use {
                        String(it.readBytes(), Charsets.UTF_8)
                    }
                    importReplaceRuleLive.postValue(text)
                }
                else -> error("不支持的文件：$name")
            }
        }.onError {
            errorLive.postValue(it.localizedMessage ?: "导入出错")
        }
    }

    /** 本地书加入书架，bookUrl 就是文件地址 */
    fun importBook(uri: Uri) {
        execute {
            // The set holds the single URI string; the block then returns that string, which
            // onSuccess posts as the book's bookUrl.
            AddToShelfBlock(hashSetOf(uri.toString()), null).invoke(this)
            uri.toString()
        }.onSuccess {
            successLive.postValue(it)
        }.onError {
            errorLive.postValue(it.localizedMessage ?: "导入出错")
        }
    }

    fun fileName(uri: Uri): String {
        // For content URIs the provider's display name is queried first, since the path of such a
        // URI need not contain the file name.
        if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
                ?.use { cursor ->
                    if (cursor.moveToFirst()) return cursor.getString(0)
                }
        }
        return uri.lastPathSegment?.substringAfterLast("/") ?: uri.toString()
    }
}
