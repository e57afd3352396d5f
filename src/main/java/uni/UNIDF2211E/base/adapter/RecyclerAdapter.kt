/*
 * Keeps the rows in the mutable items list and binds them through view bindings.
 * onCreateViewHolder inflates a binding and attaches listeners once per holder. Every bind, with
 * or without payloads, ends in convert.
 */
package uni.UNIDF2211E.base.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * 列表适配器基类：子类给出 getViewBinding、convert、registerListener
 */
abstract class RecyclerAdapter<ITEM, VB : ViewBinding>(@JvmField val context: Context) :
    RecyclerView.Adapter<ItemViewHolder>() {

    val inflater: LayoutInflater = LayoutInflater.from(context)

    @JvmField
    val items: MutableList<ITEM> = ArrayList()

    /**
     * Returns null instead of throwing for a position outside the list.
     */
    fun getItem(position: Int): ITEM? = items.getOrNull(position)

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<ITEM>?) {
        this.items.clear()
        // A null list leaves the adapter empty.
        if (items != null) this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun swapItem(oldPosition: Int, newPosition: Int) {
        // Moves the item rather than swapping two: items [a, b, c] with swapItem(0, 2) become [b,
        // c, a]. An out-of-range position does nothing.
        if (oldPosition in items.indices && newPosition in items.indices) {
            val item = items.removeAt(oldPosition)
            items.add(newPosition, item)
            notifyItemMoved(oldPosition, newPosition)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val holder = ItemViewHolder(getViewBinding(parent))
        // Runs once per created holder, not once per bind, so listeners should look up the
        // position when clicked.
        @Suppress("UNCHECKED_CAST")
        registerListener(holder, holder.binding as VB)
        return holder
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        onBindViewHolder(holder, position, ArrayList())
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int, payloads: MutableList<Any>) {
        // Reads the holder's layoutPosition, not the position argument, and skips binding when no
        // item is there.
        val item = getItem(holder.layoutPosition) ?: return
        @Suppress("UNCHECKED_CAST")
        convert(holder, holder.binding as VB, item, payloads)
    }

    abstract fun getViewBinding(parent: ViewGroup): VB

    abstract fun convert(holder: ItemViewHolder, binding: VB, item: ITEM, payloads: MutableList<Any>)

    abstract fun registerListener(holder: ItemViewHolder, binding: VB)
}
