package readconfig

import kotlinx.coroutines.CoroutineScope
import uni.UNIDF2211E.ui.book.read.config.SpeakEngineViewModel
import kotlin.coroutines.Continuation

/** After an import, successful or not, the engine list is read again. */
class SpeakEngineFileFinally(
    private val viewModel: SpeakEngineViewModel,
    c: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadEngines()
    }
}
