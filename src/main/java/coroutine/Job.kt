/*
 * Runs block in the given context inside a coroutine that is launched from the scope on the main
 * dispatcher. The value or the failure then goes to the matching callback, and the finally
 * callback runs last. Each callback switches to its own context, or to Main when it has none.
 * Cancellation is rethrown, so a cancelled job skips both callbacks but still runs the finally
 * one. The companion and ScopeLauncher build jobs with a shared MainScope and the IO dispatcher as
 * defaults.
 */
package coroutine

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext

/**
 * 协程任务：block 在 context 中执行，回调在主线程按 成功/失败 → 结束 的顺序执行。
 * 回调可在任务启动后再设置，任务总是先让出主线程一次。
 */
class Job<T>(
    scope: CoroutineScope,
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> T
) {

    @JvmField
    var successCallback: Callback<T>? = null

    @JvmField
    var errorCallback: Callback<Throwable>? = null

    @JvmField
    var finallyCallback: JobHandler? = null

    private val job = scope.launch(Dispatchers.Main) {
        try {
            // withContext switches back to Main and returns the value of block; an exception
            // thrown in block comes out here.
            val value = withContext(context) { block() }
            // An exception thrown by the success callback is caught below and is passed to the
            // error callback.
            successCallback?.let { withContext(it.context ?: Dispatchers.Main) { it.block(this, value) } }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            errorCallback?.let { withContext(it.context ?: Dispatchers.Main) { it.block(this, e) } }
        } finally {
            finallyCallback?.let {
                // NonCancellable lets the finally callback suspend and switch context even in a
                // cancelled job, where these calls would otherwise throw at once.
                withContext(NonCancellable + (it.context ?: Dispatchers.Main)) { it.block(this) }
            }
        }
    }

    val isActive: Boolean get() = job.isActive

    fun cancel() = job.cancel()

    /**
     * Each setter replaces the earlier callback of its kind and returns this for chaining; a null
     * context runs the callback on Main.
     */
    fun onSuccess(context: CoroutineContext? = null, block: suspend CoroutineScope.(T) -> Unit): Job<T> {
        successCallback = Callback(context, block)
        return this
    }

    fun onError(context: CoroutineContext? = null, block: suspend CoroutineScope.(Throwable) -> Unit): Job<T> {
        errorCallback = Callback(context, block)
        return this
    }

    fun onFinally(context: CoroutineContext? = null, block: suspend CoroutineScope.() -> Unit): Job<T> {
        finallyCallback = JobHandler(context, block)
        return this
    }

    class Callback<VALUE>(val context: CoroutineContext?, val block: suspend CoroutineScope.(VALUE) -> Unit)

    class JobHandler(val context: CoroutineContext?, val block: suspend CoroutineScope.() -> Unit)

    /** Java 调用入口：scope、context 为 null 时取默认值 */
    object ScopeLauncher {
        @JvmStatic
        fun <T> launch(
            scope: CoroutineScope?,
            context: CoroutineContext?,
            block: suspend CoroutineScope.() -> T,
            mask: Int
        ): Job<T> = Job(scope ?: DEFAULT_SCOPE, context ?: Dispatchers.IO, block)
    }

    companion object {
        /**
         * One MainScope serves every job launched without a scope, and nothing here cancels it, so
         * such jobs run until they finish or are cancelled one at a time.
         */
        private val DEFAULT_SCOPE = MainScope()

        fun <T> launch(
            scope: CoroutineScope = DEFAULT_SCOPE,
            context: CoroutineContext = Dispatchers.IO,
            block: suspend CoroutineScope.() -> T
        ): Job<T> = Job(scope, context, block)

        /**
         * With no executor this does the same as launch; with one, block runs on a dispatcher made
         * from that executor.
         */
        fun <T> async(
            scope: CoroutineScope = DEFAULT_SCOPE,
            executor: Executor? = null,
            block: suspend CoroutineScope.() -> T
        ): Job<T> = Job(scope, executor?.asCoroutineDispatcher() ?: Dispatchers.IO, block)
    }
}
