/*
 * Binds each folder name in the path to a row that shows the name followed by " >". Row clicks go
 * through an ItemClickListener built from this adapter and the holder. CallBack declares
 * onPathSelected, which takes the chosen row's position.
 */
package uni.UNIDF2211E.ui.book.local

import android.content.Context
import android.view.ViewGroup
import app.ui.listener.ItemClickListener
import uni.UNIDF2211E.base.adapter.ItemViewHolder
import uni.UNIDF2211E.base.adapter.RecyclerAdapter
import uni.UNIDF2211E.databinding.ItemPathBinding

/** 当前路径：根文件夹和逐级进入的文件夹，点一级回到那一级 */
class PathAdapter(context: Context, @JvmField val listener: CallBack) :
    RecyclerAdapter<String, ItemPathBinding>(context) {

    override fun getViewBinding(parent: ViewGroup): ItemPathBinding {
        return ItemPathBinding.inflate(inflater, parent, false)
    }

    override fun convert(holder: ItemViewHolder, binding: ItemPathBinding, item: String, payloads: MutableList<Any>) {
        binding.tvPath.text = "$item >"
    }

    override fun registerListener(holder: ItemViewHolder, binding: ItemPathBinding) {
        binding.root.setOnClickListener(ItemClickListener(this, holder, 5))
    }

    interface CallBack {
        fun onPathSelected(position: Int)
    }
}
