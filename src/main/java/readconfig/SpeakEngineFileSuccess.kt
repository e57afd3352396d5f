/*
 * Success step of the engine import: receives the count SpeakEngineFileTask returns and shows it
 * as a toast.
 */
package readconfig

import kotlinx.coroutines.CoroutineScope
import pg.ToastUtils
import uni.UNIDF2211E.ui.book.read.config.SpeakEngineViewModel
import kotlin.coroutines.Continuation

/** Tells how many engines the import added. */
class SpeakEngineFileSuccess(
    private val viewModel: SpeakEngineViewModel,
    c: Continuation<*>?
) : suspend (CoroutineScope, Int) -> Unit {

    override suspend fun invoke(scope: CoroutineScope, count: Int) {
        ToastUtils.showToast(viewModel.context, "导入${count}个朗读引擎")
    }
}
