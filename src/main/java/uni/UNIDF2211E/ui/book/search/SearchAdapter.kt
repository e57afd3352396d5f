package uni.UNIDF2211E.ui.book.search

import android.content.Context
import android.view.ViewGroup
import app.ui.listener.ItemClickListener
import com.bumptech.glide.Glide
import com.example.flutter_utilapp.R
import uni.UNIDF2211E.base.adapter.ItemViewHolder
import uni.UNIDF2211E.base.adapter.RecyclerAdapter
import uni.UNIDF2211E.data.entities.SearchBook
import uni.UNIDF2211E.databinding.ItemSearchBinding

/**
 * 搜索结果列表：封面、书名、作者、最新章节、简介，点中的书交给 searchCallback
 */
class SearchAdapter(context: Context, @JvmField val searchCallback: CallBack) :
    RecyclerAdapter<SearchBook, ItemSearchBinding>(context) {

    override fun getViewBinding(parent: ViewGroup): ItemSearchBinding {
        return ItemSearchBinding.inflate(inflater, parent, false)
    }

    override fun convert(
        holder: ItemViewHolder,
        binding: ItemSearchBinding,
        item: SearchBook,
        payloads: MutableList<Any>
    ) {
        binding.tvName.text = item.name
        binding.tvAuthor.text = item.author
        binding.tvLasted.text = item.latestChapterTitle ?: ""
        binding.tvIntroduce.text = item.intro ?: ""
        Glide.with(context).load(item.coverUrl)
            .placeholder(R.drawable.image_cover_default)
            .error(R.drawable.image_cover_default)
            .centerCrop()
            .into(binding.ivCover)
    }

    override fun registerListener(holder: ItemViewHolder, binding: ItemSearchBinding) {
        binding.root.setOnClickListener(ItemClickListener(this, holder, 3))
    }

    interface CallBack {
        fun onSearchSelected(name: String, author: String)
    }
}
