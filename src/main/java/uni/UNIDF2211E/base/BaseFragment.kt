/*
 * Fragment base that owns a main-thread coroutine scope for its whole life and runs its view setup
 * hooks in a fixed order. The private lazyLoaded flag splits onResume into a first load and later
 * refreshes. The flag is cleared with the view, so a rebuilt view loads again.
 */
package uni.UNIDF2211E.base

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import java.util.Random

/**
 * 懒加载 Fragment 基类：视图创建后 initData → initView → bindListeners → observeEvents，
 * 首次可见时 onLazyLoad（默认加载数据），之后每次可见 onDataChanged
 */
abstract class BaseFragment(@LayoutRes layoutId: Int) : Fragment(layoutId), CoroutineScope by MainScope() {

    // 窗口透明度动画：方向与起止值
    @JvmField
    var forward = true

    @JvmField
    var alphaFrom = 1.0f

    @JvmField
    var alphaTo = 0.7f

    private var lazyLoaded = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreated(view)
        initData(view)
        initView()
        bindListeners()
        observeEvents()
    }

    override fun onResume() {
        super.onResume()
        if (!lazyLoaded) {
            lazyLoaded = true
            onLazyLoad()
        } else {
            onDataChanged()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this reset, a fragment that comes back from the back stack with a new view would
        // get onDataChanged instead of loading its data.
        lazyLoaded = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Coroutines launched on this fragment are cancelled only here, not in onDestroyView.
        cancel()
    }

    open fun onViewCreated(view: View) {}

    open fun initData(view: View) {}

    open fun initView() {}

    open fun bindListeners() {}

    open fun observeEvents() {}

    open fun loadData() {}

    open fun onLazyLoad() {
        loadData()
    }

    open fun onDataChanged() {}

    /**
     * 从 0 until size 中随机取 count 个不重复的下标，size 不足时全部取出
     */
    fun pickIndices(count: Int, size: Int): IntArray {
        // Example: count 3 with size 2 shuffles [0, 1], and take returns both; a negative count
        // makes take throw IllegalArgumentException.
        val indices = (0 until size).toMutableList()
        indices.shuffle(Random())
        return indices.take(count).toIntArray()
    }
}
