/*
 * RecyclerView adapter over a plain list of bookmarks, with a LinkedHashSet of selected bookmarks
 * and an editMode flag. Taps, long presses and checkbox changes find their row through
 * holder.layoutPosition and report to the Listener. Every bind redraws the checkbox from
 * selectedItems. Bulk changes call notifyDataSetChanged, so all visible rows rebind.
 */
package uni.UNIDF2211E.ui.book.bookmark

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.listener.ItemClickListener
import uni.UNIDF2211E.base.adapter.ItemViewHolder
import uni.UNIDF2211E.data.entities.Bookmark
import uni.UNIDF2211E.databinding.ItemBookmarkBinding

/** 书签列表；编辑模式下每行可勾选 */
class BookmarkAdapter(val context: Context, @JvmField val listener: Listener) :
    RecyclerView.Adapter<ItemViewHolder>() {

    @JvmField
    val items = ArrayList<Bookmark>()

    /**
     * Keeps the order in which items were ticked; membership follows Bookmark equality.
     */
    @JvmField
    val selectedItems = LinkedHashSet<Bookmark>()

    @JvmField
    var editMode = false

    /**
     * Gives null for a position outside the list instead of throwing.
     */
    fun getItem(position: Int): Bookmark? = items.getOrNull(position)

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(bookmarks: List<Bookmark>) {
        items.clear()
        items.addAll(bookmarks)
        // After each reload, the selection holds only bookmarks that are in the new list.
        selectedItems.retainAll(items.toSet())
        notifyDataSetChanged()
    }

    /** 退出编辑模式时清空勾选 */
    @SuppressLint("NotifyDataSetChanged")
    fun setEditMode(edit: Boolean) {
        editMode = edit
        if (!edit) selectedItems.clear()
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectAll(all: Boolean) {
        // true adds every current item, and false clears the selection.
        if (all) selectedItems.addAll(items) else selectedItems.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = ItemBookmarkBinding.inflate(LayoutInflater.from(context), parent, false)
        val holder = ItemViewHolder(binding)
        binding.root.setOnClickListener(ItemClickListener(this, holder, 4))
        binding.root.setOnLongClickListener {
            val position = holder.layoutPosition
            getItem(position)?.let { listener.onBookmarkLongClick(binding.root, position, it) }
            // Returning true consumes the long press, so no click follows it.
            true
        }
        // Ticking edits selectedItems directly and then reports the whole set; the row itself is
        // not rebound.
        binding.cbSelect.onCheckedChange = { checked ->
            getItem(holder.layoutPosition)?.let { if (checked) selectedItems.add(it) else selectedItems.remove(it) }
            listener.onSelectionChanged(selectedItems)
        }
        return holder
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val binding = holder.binding as ItemBookmarkBinding
        val bookmark = items[position]
        binding.tvBookName.text = bookmark.bookName
        binding.tvChapterName.text = bookmark.chapterName
        // An empty note falls back to the bookmarked text.
        binding.tvContent.text = bookmark.content.ifEmpty { bookmark.bookText }
        binding.cbSelect.visibility = if (editMode) android.view.View.VISIBLE else android.view.View.GONE
        // The checked state and the tick are both set from selectedItems, and the view is redrawn,
        // so a recycled row shows this bookmark's state.
        binding.cbSelect.checkedState = selectedItems.contains(bookmark)
        binding.cbSelect.tickDrawing = binding.cbSelect.checkedState
        binding.cbSelect.invalidate()
    }

    override fun getItemCount(): Int = items.size

    interface Listener {
        fun onBookmarkSelected(bookmark: Bookmark)

        fun onBookmarkLongClick(view: android.view.View, position: Int, bookmark: Bookmark)

        fun onSelectionChanged(selected: Collection<Bookmark>)
    }
}
