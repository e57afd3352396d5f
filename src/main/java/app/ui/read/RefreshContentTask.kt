package app.ui.read

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.ReadAloudConfig
import kotlin.coroutines.Continuation

/**
 * Redraws the current chapter at the current position, on the main thread.
 */
class RefreshContentTask(c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Main) {
            ReadAloudConfig.loadContent(false, null)
        }
    }
}
