/*
 * Success block for the RSS source save. It ignores its scope and result and runs the progress
 * callback's cleanup.
 */
package app.dispatch2

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** 订阅源存库成功后交给 ImportProgressCallback 收尾 */
class ImportResultBlock(val callback: ImportProgressCallback, c: Continuation<*>?) :
    suspend (CoroutineScope, Any?) -> Unit {

    override suspend fun invoke(scope: CoroutineScope, result: Any?) {
        callback.invoke()
    }
}
