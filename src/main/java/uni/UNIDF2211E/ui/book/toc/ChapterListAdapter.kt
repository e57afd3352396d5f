package uni.UNIDF2211E.ui.book.toc

import android.content.Context
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.example.flutter_utilapp.R
import uni.UNIDF2211E.base.adapter.ItemViewHolder
import uni.UNIDF2211E.base.adapter.RecyclerAdapter
import uni.UNIDF2211E.data.entities.BookChapter
import uni.UNIDF2211E.databinding.ItemChapterListBinding

/** 目录列表，当前章高亮 */
class ChapterListAdapter(context: Context, private val onSelect: (BookChapter) -> Unit) :
    RecyclerAdapter<BookChapter, ItemChapterListBinding>(context) {

    var durIndex = -1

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
        binding.tvChapterName.setTextColor(
            ContextCompat.getColor(
                context,
                if (item.index == durIndex) R.color.color_main_bottom_select else R.color.text_title
            )
        )
    }

    override fun registerListener(holder: ItemViewHolder, binding: ItemChapterListBinding) {
        binding.root.setOnClickListener {
            getItem(holder.layoutPosition)?.let(onSelect)
        }
    }
}
