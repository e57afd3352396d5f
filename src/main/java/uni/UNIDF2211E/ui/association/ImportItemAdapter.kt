/*
 * Binds any item type to a checkbox row. The row's text comes from the title function, and its
 * checked state is read from and written to selectStatus by row position.
 */
package uni.UNIDF2211E.ui.association

import android.content.Context
import android.view.ViewGroup
import uni.UNIDF2211E.base.adapter.ItemViewHolder
import uni.UNIDF2211E.base.adapter.RecyclerAdapter
import uni.UNIDF2211E.databinding.ItemImportSourceBinding

/** 导入对话框的列表：一行一个待导入项，勾选状态存在 selectStatus 的同一位置 */
class ImportItemAdapter<T>(
    context: Context,
    private val selectStatus: MutableList<Boolean>,
    private val title: (T) -> String,
    private val onChanged: () -> Unit
) : RecyclerAdapter<T, ItemImportSourceBinding>(context) {

    override fun getViewBinding(parent: ViewGroup): ItemImportSourceBinding {
        return ItemImportSourceBinding.inflate(inflater, parent, false)
    }

    override fun convert(
        holder: ItemViewHolder,
        binding: ItemImportSourceBinding,
        item: T,
        payloads: MutableList<Any>
    ) {
        binding.cbSource.text = title(item)
        // A position beyond the end of selectStatus shows the row unchecked instead of throwing.
        binding.cbSource.isChecked = selectStatus.getOrNull(holder.layoutPosition) == true
    }

    override fun registerListener(holder: ItemViewHolder, binding: ItemImportSourceBinding) {
        binding.cbSource.setOnClickListener {
            val position = holder.layoutPosition
            if (position in selectStatus.indices) {
                // The checkbox has already toggled when its click handler runs, so isChecked is
                // the new state; clicks on positions outside selectStatus change nothing and skip
                // onChanged.
                selectStatus[position] = binding.cbSource.isChecked
                onChanged()
            }
        }
    }
}
