/*
 * Lists the entries of one folder for local import and tracks which files are ticked. The host
 * fills items and calls notifyDataSetChanged, and an adapter observer then rebuilds shown from the
 * entries not marked hidden. Every click and bind indexes shown, never items. Tapping a folder row
 * passes it to CallBack.openDir. Tapping a file row toggles its uri string in selectedUris,
 * rebinds that row and calls CallBack.onChanged.
 */
package uni.UNIDF2211E.ui.book.local

import android.annotation.SuppressLint
import android.content.Context
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.example.flutter_utilapp.R
import uni.UNIDF2211E.base.adapter.ItemViewHolder
import uni.UNIDF2211E.databinding.ItemImportBookBinding
import util.SearchBookItem

/** 本地导入列表：文件夹点进去，书籍文件勾选；隐藏项不显示 */
class ImportBookAdapter(val context: Context, @JvmField val listener: CallBack) :
    RecyclerView.Adapter<ItemViewHolder>() {

    /** 当前文件夹的全部条目，含被筛掉（hidden）的 */
    @JvmField
    val items = ArrayList<SearchBookItem>()

    /** 勾选的书籍文件地址 */
    @JvmField
    val selectedUris = HashSet<String>()

    /**
     * The row count and all positions come from this list. It is rebuilt only in the observer's
     * onChanged, so any change to items made without a full notifyDataSetChanged is not shown.
     */
    private val shown = ArrayList<SearchBookItem>()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<SearchBookItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    init {
        // 列表整体刷新时先按 hidden 重算要显示的条目
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                upShown()
            }
        })
    }

    private fun upShown() {
        shown.clear()
        // For example, items [a, b (hidden), c] give shown [a, c] and an item count of 2.
        shown.addAll(items.filter { !it.hidden })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = ItemImportBookBinding.inflate(LayoutInflater.from(context), parent, false)
        val holder = ItemViewHolder(binding)
        binding.root.setOnClickListener {
            // getOrNull ignores a tap on a position that no longer exists in shown, such as one
            // that lands during a refresh.
            val item = shown.getOrNull(holder.layoutPosition) ?: return@setOnClickListener
            if (item.isDir) {
                listener.openDir(item)
            } else {
                val url = item.uri.toString()
                // remove returns false when the uri was not selected, so this one line either
                // unticks or ticks, and a second tap undoes the first.
                if (!selectedUris.remove(url)) selectedUris.add(url)
                // A single-row change does not reach the onChanged observer, so shown is kept as
                // it is and only this row's checkbox rebinds.
                notifyItemChanged(holder.layoutPosition)
                listener.onChanged()
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val binding = holder.binding as ItemImportBookBinding
        val item = shown[position]
        binding.tvName.text = item.name
        binding.ivIcon.setImageResource(if (item.isDir) R.drawable.ic_folder else R.drawable.ic_file)
        binding.tvSize.text = if (item.isDir) "" else Formatter.formatFileSize(context, item.size)
        binding.cbSelect.visibility = if (item.isDir) View.INVISIBLE else View.VISIBLE
        binding.cbSelect.isChecked = selectedUris.contains(item.uri.toString())
        // The checkbox only displays the state, and the row's click listener does the toggling, so
        // a tap on the box cannot change it a second time.
        binding.cbSelect.isClickable = false
    }

    override fun getItemCount(): Int = shown.size

    interface CallBack {
        fun openDir(item: SearchBookItem)

        fun onChanged()
    }
}
