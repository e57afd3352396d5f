/*
 * Shows a chosen source's chapter list, one row per BookChapter with only its title bound. A row
 * click goes to an ItemClickListener built from this adapter and the row's holder. Callback is
 * what a host implements to receive the chosen chapter along with a nextChapterUrl.
 */
package uni.UNIDF2211E.ui.book.changesource

import android.content.Context
import android.view.ViewGroup
import app.ui.listener.ItemClickListener
import uni.UNIDF2211E.base.adapter.ItemViewHolder
import uni.UNIDF2211E.base.adapter.RecyclerAdapter
import uni.UNIDF2211E.data.entities.BookChapter
import uni.UNIDF2211E.databinding.ItemChapterListBinding

/** 换章节来源时，所选来源的目录 */
class ChangeChapterTocAdapter(context: Context, @JvmField val callback: Callback) :
    RecyclerAdapter<BookChapter, ItemChapterListBinding>(context) {

    override fun getViewBinding(parent: ViewGroup): ItemChapterListBinding {
        return ItemChapterListBinding.inflate(inflater, parent, false)
    }

    override fun convert(
        holder: ItemViewHolder,
        binding: ItemChapterListBinding,
        item: BookChapter,
        payloads: MutableList<Any>
    ) {
        binding.tvChapterName.text = item.title
    }

    override fun registerListener(holder: ItemViewHolder, binding: ItemChapterListBinding) {
        binding.root.setOnClickListener(ItemClickListener(this, holder, 0))
    }

    interface Callback {
        /**
         * nextChapterUrl is nullable, so every implementation has to handle a chapter that arrives
         * without one.
         */
        fun onChapterSelected(chapter: BookChapter, nextChapterUrl: String?)
    }
}
