/*
 * Lists the enabled RSS sources in a four-column grid kept in sync with the database.
 * observeEvents collects the source table flow, keeps only enabled entries, hands them to the
 * adapter and toggles the empty message. Tapping a tile opens the article screen with that
 * source's URL. The rule-subscription link goes to a SwitchClickListener with code 16, and the
 * manage link opens source management.
 */
package uni.UNIDF2211E.ui.main.rss

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.click.SwitchClickListener
import com.example.flutter_utilapp.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import uni.UNIDF2211E.base.BaseFragment
import uni.UNIDF2211E.base.adapter.ItemViewHolder
import uni.UNIDF2211E.base.adapter.RecyclerAdapter
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.data.entities.RssSource
import uni.UNIDF2211E.databinding.FragmentRssBinding
import uni.UNIDF2211E.databinding.ItemRssBinding
import uni.UNIDF2211E.ui.rss.article.RssSortActivity
import uni.UNIDF2211E.ui.rss.source.manage.RssSourceActivity
import uni.UNIDF2211E.utils.gone
import uni.UNIDF2211E.utils.visible

/**
 * 订阅：启用的订阅源，点开看文章；可进入订阅规则与订阅源管理
 */
class RssFragment : BaseFragment(R.layout.fragment_rss) {

    lateinit var binding: FragmentRssBinding
    /**
     * lateinit: it is set in initView and read by the collector in observeEvents, so initView has
     * to run first.
     */
    private lateinit var adapter: RssAdapter

    override fun onViewCreated(view: View) {
        binding = FragmentRssBinding.bind(view)
    }

    override fun initView() {
        adapter = RssAdapter(requireContext())
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 4)
        binding.recyclerView.adapter = adapter
    }

    override fun bindListeners() {
        binding.tvRuleSub.setOnClickListener(SwitchClickListener(this, 16))
        binding.tvManage.setOnClickListener {
            startActivity(Intent(requireContext(), RssSourceActivity::class.java))
        }
    }

    override fun observeEvents() {
        launch {
            // flowOn moves the query to IO while collection stays in the launching scope. Every
            // table change emits the full list again, and the grid is rebuilt from it.
            appDb.rssSourceDao.flowAll().flowOn(Dispatchers.IO).collect { sources ->
                val enabled = sources.filter { it.enabled }
                adapter.setItems(enabled)
                // The empty message covers both no sources at all and all sources disabled.
                if (enabled.isEmpty()) binding.tvEmpty.visible() else binding.tvEmpty.gone()
            }
        }
    }

    private inner class RssAdapter(context: Context) : RecyclerAdapter<RssSource, ItemRssBinding>(context) {

        override fun getViewBinding(parent: ViewGroup): ItemRssBinding {
            return ItemRssBinding.inflate(inflater, parent, false)
        }

        override fun convert(holder: ItemViewHolder, binding: ItemRssBinding, item: RssSource, payloads: MutableList<Any>) {
            // Only the source name is bound; each tile shows nothing else.
            binding.tvName.text = item.sourceName
        }

        override fun registerListener(holder: ItemViewHolder, binding: ItemRssBinding) {
            binding.root.setOnClickListener {
                // layoutPosition is read at click time, and a null item from getItem ends the tap
                // without opening anything.
                getItem(holder.layoutPosition)?.let {
                    startActivity(Intent(requireContext(), RssSortActivity::class.java).putExtra("url", it.sourceUrl))
                }
            }
        }
    }
}
