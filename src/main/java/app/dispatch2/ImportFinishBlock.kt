/*
 * Coroutine body that ignores its scope and runs the rule-import finish callback once.
 */
package app.dispatch2

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** 规则导入结束（成功或失败）时交给 ImportFinishCallback 收尾 */
class ImportFinishBlock(val callback: ImportFinishCallback, c: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        callback.invoke()
    }
}
