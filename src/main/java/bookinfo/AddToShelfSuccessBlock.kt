/*
 * Success step of the add-to-shelf job: whatever result arrives is ignored and BookAddedAction
 * runs.
 */
package bookinfo

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** 加入书架成功后交给 BookAddedAction */
class AddToShelfSuccessBlock(val callback: BookAddedAction, c: Continuation<*>?) :
    suspend (CoroutineScope, Any?) -> Unit {

    override suspend fun invoke(scope: CoroutineScope, result: Any?) {
        callback.invoke()
    }
}
