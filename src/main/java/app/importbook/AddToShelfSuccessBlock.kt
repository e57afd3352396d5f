/*
 * Success block for adding to the shelf. It ignores its scope and result and runs
 * AddToShelfCallback.
 */
package app.importbook

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** 加入书架成功后交给 AddToShelfCallback */
class AddToShelfSuccessBlock(val callback: AddToShelfCallback, c: Continuation<*>?) :
    suspend (CoroutineScope, Any?) -> Unit {

    override suspend fun invoke(scope: CoroutineScope, result: Any?) {
        callback.invoke()
    }
}
