/*
 * Shows books in a RecyclerView, one row per book with only its name in the row's tvKey text. A
 * tap on a row goes through ItemClickListener. CallBack.onBookClick is the hook a host implements
 * to get the chosen book.
 */
package uni.UNIDF2211E.ui.book.search

import android.content.Context
import android.view.ViewGroup
import app.ui.listener.ItemClickListener
import uni.UNIDF2211E.base.adapter.ItemViewHolder
import uni.UNIDF2211E.base.adapter.RecyclerAdapter
import uni.UNIDF2211E.data.entities.Book
import uni.UNIDF2211E.databinding.ItemSearchHistoryBinding

/**
 * 搜索页里书架上书名或作者含关键字的书，点中的书交给 listener
 */
class BookAdapter(context: Context, @JvmField val listener: CallBack) :
    RecyclerAdapter<Book, ItemSearchHistoryBinding>(context) {

    override fun getViewBinding(parent: ViewGroup): ItemSearchHistoryBinding {
        return ItemSearchHistoryBinding.inflate(inflater, parent, false)
    }

    override fun convert(holder: ItemViewHolder, binding: ItemSearchHistoryBinding, item: Book, payloads: MutableList<Any>) {
        // Only the name is bound and payloads are ignored, so a partial update rebinds the same
        // text.
        binding.tvKey.text = item.name
    }

    override fun registerListener(holder: ItemViewHolder, binding: ItemSearchHistoryBinding) {
        binding.root.setOnClickListener(ItemClickListener(this, holder, 2))
    }

    interface CallBack {
        fun onBookClick(book: Book)
    }
}
