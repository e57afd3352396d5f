/*
 * Adapter that keeps the chosen books in selectedBooks and reports each change to CallBack.
 * Toggles and selectAll call onSelectionChanged, and setSelectMode calls onSelectModeChanged. Rows
 * are redrawn by notify calls after every change, so convert can show or hide the check mark.
 */
package uni.UNIDF2211E.ui.main.bookshelf.style1.books

import android.content.Context
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.example.flutter_utilapp.R
import uni.UNIDF2211E.base.adapter.ItemViewHolder
import uni.UNIDF2211E.base.adapter.RecyclerAdapter
import uni.UNIDF2211E.data.entities.Book
import uni.UNIDF2211E.databinding.ItemBookshelfBinding
import uni.UNIDF2211E.utils.gone
import uni.UNIDF2211E.utils.visible

/**
 * 书架列表：普通模式点击打开书，多选模式点击切换选中；推荐书不可选
 */
class BaseBooksAdapter(context: Context, private val callBack: CallBack) :
    RecyclerAdapter<Book, ItemBookshelfBinding>(context) {

    /**
     * Insertion-ordered set whose membership relies on Book's equals and hashCode. It never holds
     * recommended books, because both selectAll and the row click skip them.
     */
    val selectedBooks = LinkedHashSet<Book>()

    private var selecting = false

    fun setSelectMode(selectMode: Boolean) {
        selecting = selectMode
        // Leaving select mode drops the selection, while entering it keeps whatever is already in
        // the set.
        if (!selectMode) selectedBooks.clear()
        notifyItemRangeChanged(0, itemCount)
        callBack.onSelectModeChanged(selectMode)
    }

    /** 选中或清空全部书架书 */
    fun selectAll(selectAll: Boolean) {
        selectedBooks.clear()
        // Recommended books are left out, so selecting all of 5 items with 1 recommended puts 4
        // books in the set.
        if (selectAll) selectedBooks.addAll(items.filter { !it.recommend })
        notifyItemRangeChanged(0, itemCount)
        callBack.onSelectionChanged()
    }

    override fun getViewBinding(parent: ViewGroup): ItemBookshelfBinding {
        return ItemBookshelfBinding.inflate(inflater, parent, false)
    }

    override fun convert(
        holder: ItemViewHolder,
        binding: ItemBookshelfBinding,
        item: Book,
        payloads: MutableList<Any>
    ) {
        binding.tvName.text = item.name
        binding.tvAuthor.text = item.author
        // Falls back from the current chapter title to the latest chapter title, and then to an
        // empty string.
        binding.tvRead.text = item.durChapterTitle ?: item.latestChapterTitle ?: ""
        if (item.recommend) binding.tvRecommend.visible() else binding.tvRecommend.gone()
        Glide.with(context).load(item.getDisplayCover())
            .placeholder(R.drawable.image_cover_default)
            .error(R.drawable.image_cover_default)
            .centerCrop()
            .into(binding.ivCover)
        if (selecting && !item.recommend) {
            binding.ivChecked.visible()
            binding.ivChecked.setImageResource(
                if (selectedBooks.contains(item)) R.drawable.ic_quanxuan else R.drawable.ic_weixuan
            )
        } else {
            binding.ivChecked.gone()
        }
    }

    override fun registerListener(holder: ItemViewHolder, binding: ItemBookshelfBinding) {
        binding.root.setOnClickListener {
            // A position with no item ignores the click.
            val book = getItem(holder.layoutPosition) ?: return@setOnClickListener
            if (selecting) {
                if (book.recommend) return@setOnClickListener
                // remove returns false when the book was not selected, so this one line both
                // deselects a chosen book and selects an unchosen one.
                if (!selectedBooks.remove(book)) selectedBooks.add(book)
                notifyItemChanged(holder.layoutPosition)
                callBack.onSelectionChanged()
            } else {
                callBack.open(book)
            }
        }
    }

    interface CallBack {
        fun open(book: Book)
        fun onSelectionChanged()
        fun onSelectModeChanged(selectMode: Boolean)
    }
}
