/*
 * Wraps an inflated RecyclerView in a frame that can also hold full-size empty and error views on
 * top. An observer on the adapter schedules an empty-page check after data events, but only when
 * an empty view is set and the adapter is a RefreshRecyclerViewAdapter. setLoadingMore passes
 * through to that adapter's footer flag.
 */
package uni.UNIDF2211E.widget.recycler.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.settings.listeners.BackgroundTaskRunnable
import uni.UNIDF2211E.databinding.ViewRefreshRecyclerBinding

/**
 * 列表加空白页：内容为空时显示 emptyView（无数据页），出错页由 setEmptyViews 一并放入
 */
class RefreshRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val binding = ViewRefreshRecyclerBinding.inflate(LayoutInflater.from(context), this, true)

    var emptyView: View? = null

    private var errorView: View? = null

    /**
     * Only full changes, insertions and removals trigger a check; item updates and moves leave the
     * empty page as it is.
     */
    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = refreshEmpty()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = refreshEmpty()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = refreshEmpty()
    }

    fun setAdapter(adapter: RefreshRecyclerViewAdapter?, layoutManager: RecyclerView.LayoutManager) {
        binding.recyclerView.layoutManager = layoutManager
        // Unregisters from the outgoing adapter first, so it no longer schedules checks for this
        // view.
        binding.recyclerView.adapter?.unregisterAdapterDataObserver(dataObserver)
        binding.recyclerView.adapter = adapter
        adapter?.registerAdapterDataObserver(dataObserver)
    }

    fun setEmptyViews(emptyView: View, errorView: View?) {
        // Removes the old views so repeated calls replace them instead of stacking; both new views
        // start hidden.
        this.emptyView?.let { removeView(it) }
        this.errorView?.let { removeView(it) }
        this.emptyView = emptyView
        this.errorView = errorView
        val params = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        addView(emptyView, params)
        emptyView.visibility = View.GONE
        errorView?.let {
            // Uses a separate params object so the two children don't share one.
            addView(it, LayoutParams(params))
            it.visibility = View.GONE
        }
    }

    fun setEmpty(empty: Boolean) {
        emptyView?.visibility = if (empty) View.VISIBLE else View.GONE
    }

    /**
     * Does nothing when no adapter is set or the adapter is of another type.
     */
    fun setLoadingMore(loadingMore: Boolean) {
        (binding.recyclerView.adapter as? RefreshRecyclerViewAdapter)?.isLoadingMore = loadingMore
    }

    // 数据变化后在下一帧按内容数量切换空白页
    private fun refreshEmpty() {
        if (emptyView != null && binding.recyclerView.adapter is RefreshRecyclerViewAdapter) {
            post(BackgroundTaskRunnable(this, 2))
        }
    }
}
