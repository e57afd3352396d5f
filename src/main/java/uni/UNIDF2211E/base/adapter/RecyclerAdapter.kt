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
abstract class RecyclerAdapter<ITEM, VB : ViewBinding>(val context: Context) :
    RecyclerView.Adapter<ItemViewHolder>() {

    val inflater: LayoutInflater = LayoutInflater.from(context)

    private val itemList: MutableList<ITEM> = ArrayList()

    val items: List<ITEM> get() = itemList

    fun getItem(position: Int): ITEM? = itemList.getOrNull(position)

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<ITEM>?) {
        itemList.clear()
        if (items != null) itemList.addAll(items)
        notifyDataSetChanged()
    }

    fun swapItem(oldPosition: Int, newPosition: Int) {
        if (oldPosition in itemList.indices && newPosition in itemList.indices) {
            val item = itemList.removeAt(oldPosition)
            itemList.add(newPosition, item)
            notifyItemMoved(oldPosition, newPosition)
        }
    }

    override fun getItemCount(): Int = itemList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val holder = ItemViewHolder(getViewBinding(parent))
        @Suppress("UNCHECKED_CAST")
        registerListener(holder, holder.binding as VB)
        return holder
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        onBindViewHolder(holder, position, ArrayList())
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int, payloads: MutableList<Any>) {
        val item = getItem(holder.layoutPosition) ?: return
        @Suppress("UNCHECKED_CAST")
        convert(holder, holder.binding as VB, item, payloads)
    }

    abstract fun getViewBinding(parent: ViewGroup): VB

    abstract fun convert(holder: ItemViewHolder, binding: VB, item: ITEM, payloads: MutableList<Any>)

    abstract fun registerListener(holder: ItemViewHolder, binding: VB)
}
