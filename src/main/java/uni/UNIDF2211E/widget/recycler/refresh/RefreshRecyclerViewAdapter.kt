/*
 * Splits the list into subclass content items plus one trailing footer row, a spinning
 * LoadMoreView shown while loading more. Subclasses supply the content count, holders and binding;
 * positions past the content count belong to the footer.
 */
package uni.UNIDF2211E.widget.recycler.refresh

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import uni.UNIDF2211E.ui.widget.recycler.LoadMoreView

/**
 * RefreshRecyclerView 的适配器：内容项之后，加载更多时多出一行底部加载提示
 */
abstract class RefreshRecyclerViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var isLoadingMore = false
        set(value) {
            // Refreshes the whole list only on a real change, since the footer row appears or
            // disappears.
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    abstract fun getContentItemCount(): Int

    abstract fun onCreateContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    abstract fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int)

    /**
     * No footer for an empty list: 0 items while loading gives a count of 0, while 10 items gives
     * 11, with position 10 as the footer.
     */
    private fun hasFooter() = isLoadingMore && getContentItemCount() > 0

    override fun getItemCount(): Int = getContentItemCount() + if (hasFooter()) 1 else 0

    override fun getItemViewType(position: Int): Int {
        return if (position >= getContentItemCount()) TYPE_FOOTER else TYPE_CONTENT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_FOOTER) {
            val view = LoadMoreView(parent.context)
            view.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            view.startLoading()
            return object : RecyclerView.ViewHolder(view) {}
        }
        return onCreateContentViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The footer holder has nothing to bind.
        if (getItemViewType(position) == TYPE_CONTENT) {
            onBindContentViewHolder(holder, position)
        }
    }

    companion object {
        private const val TYPE_CONTENT = 0
        private const val TYPE_FOOTER = 1
    }
}
