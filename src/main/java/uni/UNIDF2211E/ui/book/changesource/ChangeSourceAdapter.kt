/*
 * Binds each SearchBook to a row that shows its source name and latest chapter title. A tapped
 * row's item is passed to onSelect.
 */
package uni.UNIDF2211E.ui.book.changesource

import android.content.Context
import android.view.ViewGroup
import uni.UNIDF2211E.base.adapter.ItemViewHolder
import uni.UNIDF2211E.base.adapter.RecyclerAdapter
import uni.UNIDF2211E.data.entities.SearchBook
import uni.UNIDF2211E.databinding.ItemChangeSourceBinding

/** 换源列表：来源名和最新章节，点一行选这个来源 */
class ChangeSourceAdapter(context: Context, private val onSelect: (SearchBook) -> Unit) :
    RecyclerAdapter<SearchBook, ItemChangeSourceBinding>(context) {

    override fun getViewBinding(parent: ViewGroup): ItemChangeSourceBinding {
        return ItemChangeSourceBinding.inflate(inflater, parent, false)
    }

    override fun convert(
        holder: ItemViewHolder,
        binding: ItemChangeSourceBinding,
        item: SearchBook,
        payloads: MutableList<Any>
    ) {
        binding.tvOrigin.text = item.originName
        binding.tvLast.text = item.latestChapterTitle
    }

    override fun registerListener(holder: ItemViewHolder, binding: ItemChangeSourceBinding) {
        binding.root.setOnClickListener {
            // The position is read from the holder at click time, not at bind time. When getItem
            // gives null for that position, the tap does nothing.
            getItem(holder.layoutPosition)?.let(onSelect)
        }
    }
}
