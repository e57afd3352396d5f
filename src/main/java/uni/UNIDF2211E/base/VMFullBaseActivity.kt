/*
 * Activity base, typed by a view binding and a BaseViewModel, that fills BaseActivity's initPage
 * hook with four empty overridable steps and answers false to needsUpdateCheck. Subclasses
 * override only the steps they need.
 */
package uni.UNIDF2211E.base

import android.os.Bundle
import androidx.viewbinding.ViewBinding

/**
 * 带 ViewModel 的全屏页面：页面创建后依次调用 onActivityCreated → initData → initListener → observeEvents
 */
abstract class VMFullBaseActivity<VB : ViewBinding, VM : BaseViewModel> : BaseActivity<VB>() {

    override fun initPage(savedInstanceState: Bundle?) {
        onActivityCreated(savedInstanceState)
        initData(savedInstanceState)
        initListener()
        observeEvents()
    }

    override fun needsUpdateCheck(): Boolean = false

    open fun onActivityCreated(savedInstanceState: Bundle?) {}

    open fun initData(savedInstanceState: Bundle?) {}

    open fun initListener() {}

    open fun observeEvents() {}
}
