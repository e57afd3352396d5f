package app.ui.read

import kotlinx.coroutines.CoroutineScope
import model.ReadAloudConfig

/**
 * The new source's table of contents could not be loaded: the reason is shown.
 */
class OnFailureCoroutine : suspend (CoroutineScope, Throwable) -> Unit {

    override suspend fun invoke(scope: CoroutineScope, error: Throwable) {
        ReadAloudConfig.showMessage("目录加载失败：" + (error.localizedMessage ?: error.toString()))
    }
}
