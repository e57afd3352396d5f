/*
 * Base dialog fragment that inflates its layout, calls initView then initData once the view
 * exists, and cancels its coroutine scope when destroyed.
 */
package uni.UNIDF2211E.base

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import coroutine.Job
import kotlinx.coroutines.Dispatchers

abstract class BaseDialogFragment(@LayoutRes layoutID: Int) : DialogFragment(layoutID), CoroutineScope by MainScope() {

    /**
     * Defaults to this fragment's scope and the IO dispatcher, so the work stops when onDestroy
     * cancels the scope.
     */
    fun launchInScope(
        scope: CoroutineScope = this,
        context: CoroutineContext = Dispatchers.IO,
        block: suspend CoroutineScope.() -> Unit
    ): Job<Unit> {
        return Job.launch(scope, context) { block() }
    }

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }

    open fun initData() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initData()
    }

    /**
     * 初始化View控件
     */
    abstract fun initView(view: View)

    override fun show(manager: FragmentManager, tag: String?) {
        // Removes any earlier instance of this fragment, then shows it; any exception, such as one
        // raised after state is saved, is swallowed.
        runCatching {
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        }
    }


    final override fun dismiss() {
        super.dismiss()
    }
}
