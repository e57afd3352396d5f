/*
 * Lists rule subscriptions, forwards row taps to a Callback, and lets rows be dragged to reorder.
 * Each move during a drag swaps the customOrder values of the two rows involved, swaps the rows on
 * screen, and records both subs in changedSubs. When the drag ends, every recorded sub goes to
 * Callback.saveOrder in a single call and the set is cleared. The adapter only changes the
 * in-memory entities; storing the new order is left to the callback.
 */
package uni.UNIDF2211E.ui.rss.subscription

import android.app.Activity
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.example.flutter_utilapp.R

import uni.UNIDF2211E.base.adapter.ItemViewHolder
import uni.UNIDF2211E.base.adapter.RecyclerAdapter
import uni.UNIDF2211E.data.entities.RuleSub
import uni.UNIDF2211E.databinding.ItemRuleSubBinding
import uni.UNIDF2211E.ui.widget.recycler.ItemTouchCallback

class RuleSubAdapter(context: Activity, private val callback: Callback) :
    RecyclerAdapter<RuleSub, ItemRuleSubBinding>(context), ItemTouchCallback.Callback {

    /**
     * The item's type is used directly as an index into this array, so it must lie between 0 and
     * the array size minus one, or convert throws.
     */
    private val ruleTypes = context.resources.getStringArray(R.array.rule_type)
    /**
     * Filled by onItemMove and drained by onItemDragEnded, so it only ever holds subs touched by
     * the current drag; being a set, a sub moved several times is saved once.
     */
    private val changedSubs = hashSetOf<RuleSub>()

    override fun getViewBinding(parent: ViewGroup): ItemRuleSubBinding {
        return ItemRuleSubBinding.inflate(inflater, parent, false)
    }

    override fun convert(
        holder: ItemViewHolder,
        binding: ItemRuleSubBinding,
        item: RuleSub,
        payloads: MutableList<Any>
    ) {
        binding.run {
            tvType.text = ruleTypes[item.type]
            tvName.text = item.name
            tvUrl.text = item.url
        }
    }

    override fun registerListener(holder: ItemViewHolder, binding: ItemRuleSubBinding) {
        binding.root.setOnClickListener {
            // The position is read when the click happens, so a listener registered once per
            // holder acts on whatever item the holder shows now; a position with no item is
            // ignored.
            getItem(holder.layoutPosition)?.let {
                callback.onOpen(it)
            }
        }
        binding.ivEdit.setOnClickListener {
            getItem(holder.layoutPosition)?.let {
                callback.onEdit(it)
            }
        }
        binding.ivMenuMore.setOnClickListener {
            getItem(holder.layoutPosition)?.let {
                callback.onDelete(it)
            }
        }
    }

    /**
     * Example: rows with customOrder 3 and 7 end with 7 and 3, and both are queued for saving.
     * When both orders are equal a swap changes nothing, so onOrderUnchanged is reported instead.
     * The on-screen swap happens in every case.
     */
    override fun onItemMove(srcPosition: Int, targetPosition: Int) {
        val srcItem = getItem(srcPosition)
        val targetItem = getItem(targetPosition)
        if (srcItem != null && targetItem != null) {
            val srcOrder = srcItem.customOrder
            if (srcOrder == targetItem.customOrder) {
                callback.onOrderUnchanged()
            } else {
                srcItem.customOrder = targetItem.customOrder
                targetItem.customOrder = srcOrder
                changedSubs.apply {
                    add(srcItem)
                    add(targetItem)
                }
            }
        }
        swapItem(srcPosition, targetPosition)
    }

    override fun onItemDragEnded(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        if (changedSubs.isNotEmpty()) {
            callback.saveOrder(*changedSubs.toTypedArray())
            changedSubs.clear()
        }
    }

    override fun onClearSelection() {}

    interface Callback {

        fun onOpen(sub: RuleSub)

        fun onEdit(sub: RuleSub)

        fun onDelete(sub: RuleSub)

        fun onOrderUnchanged()

        fun saveOrder(vararg subs: RuleSub)

    }

}
