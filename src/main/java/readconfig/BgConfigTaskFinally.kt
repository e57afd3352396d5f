package readconfig

import kotlinx.coroutines.CoroutineScope
import uni.UNIDF2211E.ui.book.read.config.BgTextConfigDialog
import kotlin.coroutines.Continuation

/** After an import, the reader and the sheet show the style as it now is. */
class BgConfigTaskFinally(
    private val dialog: BgTextConfigDialog,
    c: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (dialog.isAdded) {
            dialog.postUpConfig()
        }
    }
}
