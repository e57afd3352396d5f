/*
 * Binds replace rules into rows that show an optional check box, a name, a pattern line and an
 * enabled switch. Selection is kept in a set separate from the items, so it survives redraws.
 * showCheck, selectAll and deselectAll change that set and then redraw every row. Taps on the row
 * body go to CallBack.edit, and the host's CallBack also supplies update for changed rules.
 */
package uni.UNIDF2211E.ui.replace

import android.content.Context
import android.view.ViewGroup
import com.example.flutter_utilapp.R
import replacerule.ReplaceRuleSwitchListener
import uni.UNIDF2211E.base.adapter.ItemViewHolder
import uni.UNIDF2211E.base.adapter.RecyclerAdapter
import uni.UNIDF2211E.data.entities.ReplaceRule
import uni.UNIDF2211E.databinding.ItemReplaceRuleBinding
import uni.UNIDF2211E.utils.gone
import uni.UNIDF2211E.utils.visible
import uni.UNIDF2211E.widget.SwitchButton

/**
 * 替换规则列表：选择框、名称、启用开关；点击条目编辑
 */
class ReplaceRuleAdapter(context: Context, @JvmField val callBack: CallBack) :
    RecyclerAdapter<ReplaceRule, ItemReplaceRuleBinding>(context) {

    /**
     * Keeps insertion order, and membership follows ReplaceRule equality. Entries can outlive the
     * items they came from; getSelection filters those out.
     */
    private val selected = LinkedHashSet<ReplaceRule>()

    /** 是否显示选择框 */
    var showCheck = true
        set(value) {
            field = value
            // Hiding the check boxes also empties the selection, so a later delete cannot act on
            // rows whose boxes were hidden.
            if (!value) selected.clear()
            notifyItemRangeChanged(0, itemCount)
        }

    /**
     * Returns the selected rules in list order, not selection order, and only those still present
     * in items.
     */
    fun getSelection(): List<ReplaceRule> = items.filter { selected.contains(it) }

    fun selectAll() {
        selected.addAll(items)
        notifyItemRangeChanged(0, itemCount)
    }

    fun deselectAll() {
        selected.clear()
        notifyItemRangeChanged(0, itemCount)
    }

    override fun getViewBinding(parent: ViewGroup): ItemReplaceRuleBinding {
        return ItemReplaceRuleBinding.inflate(inflater, parent, false)
    }

    override fun convert(
        holder: ItemViewHolder,
        binding: ItemReplaceRuleBinding,
        item: ReplaceRule,
        payloads: MutableList<Any>
    ) {
        // An empty name shows the pattern instead.
        binding.tvName.text = item.name.ifEmpty { item.pattern }
        // A replace rule shows, for example, "a → b"; any other rule shows only its pattern.
        binding.tvPattern.text = if (item.isReplace) "${item.pattern} → ${item.replacement}" else item.pattern
        if (showCheck) {
            binding.ivCheck.visible()
            binding.ivCheck.setImageResource(
                if (selected.contains(item)) R.drawable.ic_check_r else R.drawable.ic_uncheck_r
            )
        } else {
            binding.ivCheck.gone()
        }
        // The old listener is removed before isChecked is set, so that binding a recycled row
        // fires no change for the previous item. A listener for this holder is then attached.
        binding.swtEnabled.setOnCheckedChangeListener(null as SwitchButton.SwitchChangeListener?)
        binding.swtEnabled.isChecked = item.isEnabled
        binding.swtEnabled.setOnCheckedChangeListener(ReplaceRuleSwitchListener(this, holder))
    }

    override fun registerListener(holder: ItemViewHolder, binding: ItemReplaceRuleBinding) {
        binding.ivCheck.setOnClickListener {
            // getItem can give null, and then the tap does nothing.
            val item = getItem(holder.layoutPosition) ?: return@setOnClickListener
            // remove returns false when the item was not selected, so the same tap adds it, which
            // makes a toggle.
            if (!selected.remove(item)) selected.add(item)
            notifyItemChanged(holder.layoutPosition)
        }
        binding.llContent.setOnClickListener {
            getItem(holder.layoutPosition)?.let { callBack.edit(it) }
        }
    }

    interface CallBack {
        fun update(vararg rule: ReplaceRule)
        fun edit(rule: ReplaceRule)
    }
}
