/*
 * Binds each book's name, its cached/total chapter progress and a 缓存 or 停止 label taken from
 * DownloadManager's state. cachedCounts is filled by the hosting activity. Row taps go to
 * ActionClickListener, and the download label goes to HolderClickListener together with the
 * callback.
 */
package uni.UNIDF2211E.ui.book.cache

import android.content.Context
import android.view.ViewGroup
import download.DownloadManager
import ui.click2.ActionClickListener
import ui.click2.HolderClickListener
import uni.UNIDF2211E.base.adapter.ItemViewHolder
import uni.UNIDF2211E.base.adapter.RecyclerAdapter
import uni.UNIDF2211E.data.entities.Book
import uni.UNIDF2211E.databinding.ItemDownloadBinding

/** 书架上的书和各自的缓存进度；下载键开始或停止缓存 */
class CacheAdapter(context: Context, @JvmField val callBack: CallBack) :
    RecyclerAdapter<Book, ItemDownloadBinding>(context) {

    /** 各书已缓存的章节数，由页面在后台算好放进来 */
    val cachedCounts = HashMap<String, Int>()

    override fun getViewBinding(parent: ViewGroup): ItemDownloadBinding {
        return ItemDownloadBinding.inflate(inflater, parent, false)
    }

    override fun convert(holder: ItemViewHolder, binding: ItemDownloadBinding, item: Book, payloads: MutableList<Any>) {
        // A bind with payloads refreshes only the progress and the label; the name is set on full
        // binds.
        if (payloads.isEmpty()) {
            binding.tvName.text = item.name
        }
        // A book with no count yet shows 0, so a 120-chapter book reads 已缓存 0/120.
        binding.tvProgress.text = "已缓存 ${cachedCounts[item.bookUrl] ?: 0}/${item.totalChapterNum}"
        // Only a running download shows 停止; a missing or stopped state shows 缓存.
        binding.tvDownload.text = if (DownloadManager.stateMap[item.bookUrl]?.isRunning() == true) "停止" else "缓存"
    }

    override fun registerListener(holder: ItemViewHolder, binding: ItemDownloadBinding) {
        binding.root.setOnClickListener(ActionClickListener(this, holder, 0))
        binding.tvDownload.setOnClickListener(HolderClickListener(this, holder, callBack, 0))
    }

    interface CallBack {
        fun onItemClick(position: Int)
    }
}
