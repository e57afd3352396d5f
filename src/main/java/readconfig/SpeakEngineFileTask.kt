package readconfig

import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import kotlinx.coroutines.CoroutineScope
import uni.UNIDF2211E.ui.book.read.config.SpeakEngineViewModel
import util.UriUtils
import kotlin.coroutines.Continuation

/**
 * Imports the engine files (*.json) of the folder the user picked; returns how many engines were
 * read.
 */
class SpeakEngineFileTask(
    private val viewModel: SpeakEngineViewModel,
    private val uri: Uri,
    c: Continuation<*>?
) : suspend (CoroutineScope) -> Int {

    override suspend fun invoke(scope: CoroutineScope): Int {
        val context = viewModel.context
        val files = DocumentFile.fromTreeUri(context, uri)?.listFiles()
            ?.filter { it.isFile && it.name?.endsWith(".json", true) == true }
            .orEmpty()
        return files.sumOf { viewModel.importEngines(UriUtils.readText(context, it.uri)) }
    }
}
