package uni.UNIDF2211E.ui.widget.recycler

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表拖动排序：拖动中逐步交给 callback.onItemMove，松手后 onClearSelection、onItemDragEnded
 */
class ItemTouchCallback(private val callback: Callback) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        callback.onItemMove(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        callback.onClearSelection()
        callback.onItemDragEnded(recyclerView, viewHolder)
    }

    interface Callback {

        fun onItemMove(srcPosition: Int, targetPosition: Int)

        fun onItemDragEnded(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder)

        fun onClearSelection()
    }
}
