/*
 * Supplies the book rows for the category screen by implementing the content-row hooks of
 * RefreshRecyclerViewAdapter. setData replaces or appends books, and resetSelection empties the
 * list; each ends with a full refresh. Each row shows the cover, name, author and intro, and a tap
 * hands the book and its position to the listener.
 */
package uni.UNIDF2211E.ui.main.fenlei

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.flutter_utilapp.R
import uni.UNIDF2211E.data.entities.SearchBook
import uni.UNIDF2211E.databinding.ItemSubCategoryBookBinding
import uni.UNIDF2211E.widget.recycler.refresh.RefreshRecyclerViewAdapter

/**
 * 分类书单：封面、书名、作者、简介；点击交给 setItemClickListener 设的回调
 */
class SubCategoryAdapter(activity: Activity?) : RefreshRecyclerViewAdapter() {

    private val books = ArrayList<SearchBook>()
    /**
     * Null until setItemClickListener is called; until then, taps do nothing.
     */
    private var itemClickListener: ((SearchBook, Int) -> Unit)? = null

    fun setItemClickListener(listener: (SearchBook, Int) -> Unit) {
        itemClickListener = listener
    }

    /**
     * type 1 换成整份新书单，其它值接在现有书单后面
     */
    fun setData(type: Int, data: List<SearchBook>) {
        if (type == 1) books.clear()
        books.addAll(data)
        // Uses a whole-list refresh because both the replace path and the append path can change
        // many rows at once.
        notifyDataSetChanged()
    }

    /** 换分类时清空书单 */
    fun resetSelection() {
        books.clear()
        notifyDataSetChanged()
    }

    override fun getContentItemCount(): Int = books.size

    override fun onCreateContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemSubCategoryBookBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BookHolder(binding)
    }

    /**
     * The holder cast is valid because onCreateContentViewHolder only creates BookHolder.
     */
    override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as BookHolder).binding
        val book = books[position]
        binding.tvName.text = book.name
        binding.tvAuthor.text = book.author
        binding.tvIntro.text = book.intro
        // The default cover is used both while loading and on failure, so a missing or broken
        // coverUrl still shows an image.
        Glide.with(binding.root).load(book.coverUrl)
            .placeholder(R.drawable.image_cover_default)
            .error(R.drawable.image_cover_default)
            .centerCrop()
            .into(binding.ivCover)
        binding.root.setOnClickListener {
            // The position is read at click time; a stale position or NO_POSITION outside the list
            // is ignored.
            val pos = holder.bindingAdapterPosition
            if (pos in books.indices) itemClickListener?.invoke(books[pos], pos)
        }
    }

    private class BookHolder(val binding: ItemSubCategoryBookBinding) : RecyclerView.ViewHolder(binding.root)
}
