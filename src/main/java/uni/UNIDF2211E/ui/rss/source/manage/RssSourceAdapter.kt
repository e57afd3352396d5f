package uni.UNIDF2211E.ui.rss.source.manage

import android.content.Context
import android.view.ViewGroup
import ui.click.AdapterClickListener
import uni.UNIDF2211E.base.adapter.ItemViewHolder
import uni.UNIDF2211E.base.adapter.RecyclerAdapter
import uni.UNIDF2211E.data.entities.RssSource
import uni.UNIDF2211E.databinding.ItemRssSourceBinding
import uni.UNIDF2211E.widget.SwitchButton

/**
 * 订阅源列表：名称、分组、启用开关、更多菜单（置顶/删除）
 */
class RssSourceAdapter(context: Context, @JvmField val callBack: CallBack) :
    RecyclerAdapter<RssSource, ItemRssSourceBinding>(context) {

    override fun getViewBinding(parent: ViewGroup): ItemRssSourceBinding {
        return ItemRssSourceBinding.inflate(inflater, parent, false)
    }

    override fun convert(
        holder: ItemViewHolder,
        binding: ItemRssSourceBinding,
        item: RssSource,
        payloads: MutableList<Any>
    ) {
        binding.tvName.text = item.sourceName.ifEmpty { item.sourceUrl }
        binding.tvGroup.text = item.sourceGroup ?: ""
        binding.swtEnabled.setOnCheckedChangeListener(null as SwitchButton.SwitchChangeListener?)
        binding.swtEnabled.isChecked = item.enabled
        binding.swtEnabled.setOnCheckedChangeListener(SwitchButton.SwitchChangeListener { checked ->
            getItem(holder.layoutPosition)?.let {
                it.enabled = checked
                callBack.update(it)
            }
        })
    }

    override fun registerListener(holder: ItemViewHolder, binding: ItemRssSourceBinding) {
        binding.ivMenuMore.setOnClickListener(AdapterClickListener(this, binding, holder))
    }

    interface CallBack {
        fun update(vararg source: RssSource)
        fun toTop(source: RssSource)
        fun del(source: RssSource)
    }
}
