/*
 * Copies a book file opened from outside into the chosen book folder on the IO dispatcher, then
 * imports the copy through the activity's view model. Any failure during the copy goes to the
 * error live data, and no import is started.
 */
package app.dispatch2

import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import uni.UNIDF2211E.ui.association.FileAssociationActivity
import kotlin.coroutines.Continuation

/** 把打开的书籍文件复制进书籍文件夹 treeUri，再按复制出的文件导入 */
class ImportFileAction(
    val treeUri: Uri,
    val activity: FileAssociationActivity,
    val uri: Uri,
    c: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val copied = withContext(Dispatchers.IO) {
            // A null from any of the !! calls, or an IO error while copying, ends up as a failure
            // result here and is not thrown.
            runCatching {
                val name = activity.viewModel.fileName(uri)
                val tree = DocumentFile.fromTreeUri(activity, treeUri)!!
                // A file that already has this name is reused as the target, so importing the same
                // name twice does not create a second entry. New files are created as text/plain.
                val file = tree.findFile(name) ?: tree.createFile("text/plain", name)!!
                activity.contentResolver.openInputStream(uri)!!.use { input ->
                    activity.contentResolver.openOutputStream(file.uri)!!.use { output ->
                        input.copyTo(output)
                    }
                }
                file.uri
            }
        }
        copied.onSuccess {
            activity.viewModel.importBook(it)
        }.onFailure {
            // When the exception has no message, the fixed text is shown.
            activity.viewModel.errorLive.value = it.localizedMessage ?: "复制文件出错"
        }
    }
}
