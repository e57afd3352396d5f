package uni.UNIDF2211E.ui.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import ui.click.AdapterClickListener
import uni.UNIDF2211E.base.adapter.ItemViewHolder
import uni.UNIDF2211E.base.adapter.RecyclerAdapter
import uni.UNIDF2211E.databinding.ItemFilletTextBinding
import uni.UNIDF2211E.databinding.PopupKeyboardToolBinding

/**
 * 软键盘上方的快捷输入条，点中的字符交给 callback.sendText
 */
class KeyboardToolPop(
    context: Context,
    private val chars: List<String>,
    @JvmField val callback: CallBack?
) : PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) {

    private val binding = PopupKeyboardToolBinding.inflate(LayoutInflater.from(context))

    init {
        contentView = binding.root
        isTouchable = true
        isOutsideTouchable = false
        isFocusable = false
        inputMethodMode = INPUT_METHOD_NEEDED
        val adapter = Adapter(context)
        binding.recyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = adapter
        adapter.setItems(chars)
    }

    inner class Adapter(context: Context) : RecyclerAdapter<String, ItemFilletTextBinding>(context) {

        override fun getViewBinding(parent: ViewGroup): ItemFilletTextBinding {
            return ItemFilletTextBinding.inflate(inflater, parent, false)
        }

        override fun convert(
            holder: ItemViewHolder,
            binding: ItemFilletTextBinding,
            item: String,
            payloads: MutableList<Any>
        ) {
            binding.textView.text = item
        }

        override fun registerListener(holder: ItemViewHolder, binding: ItemFilletTextBinding) {
            binding.root.setOnClickListener(AdapterClickListener(this, holder, this@KeyboardToolPop, 2))
        }
    }

    interface CallBack {
        fun sendText(text: String)
    }
}
