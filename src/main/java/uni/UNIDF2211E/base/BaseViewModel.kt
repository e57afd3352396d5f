/*
 * AndroidViewModel base that exposes the Application as its context and starts blocks through
 * coroutine.Job.launch, by default in viewModelScope on Dispatchers.IO.
 */
package uni.UNIDF2211E.base

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import coroutine.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

open class BaseViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Backed by the Application, so holding it does not keep an Activity alive.
     */
    val context: Context get() = getApplication()

    fun <T> execute(
        scope: CoroutineScope = viewModelScope,
        context: CoroutineContext = Dispatchers.IO,
        block: suspend CoroutineScope.() -> T
    ): Job<T> = Job.launch(scope, context, block)

    /**
     * Both execute forms end in the same instance call, so their defaults match.
     */
    companion object {
        /** Java 调用入口：scope、context 为 null 时取 viewModelScope 与 IO */
        @JvmStatic
        fun <T> execute(
            viewModel: BaseViewModel,
            scope: CoroutineScope?,
            context: CoroutineContext?,
            block: suspend CoroutineScope.() -> T,
            mask: Int,
            marker: Any?
        ): Job<T> = viewModel.execute(scope ?: viewModel.viewModelScope, context ?: Dispatchers.IO, block)
    }
}
