/*
 * Success block for the book source save. It ignores its scope and result and runs the source
 * import callback's cleanup.
 */
package app.dispatch2

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** 书源存库成功后交给 SourceImportCallback 收尾 */
class SourceImportSuccessBlock(val callback: SourceImportCallback, c: Continuation<*>?) :
    suspend (CoroutineScope, Any?) -> Unit {

    override suspend fun invoke(scope: CoroutineScope, result: Any?) {
        callback.invoke()
    }
}
