/*
 * Shows the articles of one feed address passed as the url argument. loadData turns on the refresh
 * spinner and calls refreshArticles. That method downloads the feed text with the shared OkHttp
 * client, parses it with RssParser and hands the list to the adapter. A failure only shows a toast
 * and keeps the previous list. Tapping a row opens ReadRssActivity with the article's title and
 * link.
 */
package uni.UNIDF2211E.ui.rss.article

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.dispatch.ListCallback
import com.example.flutter_utilapp.R
import kotlinx.coroutines.launch
import pg.ToastUtils
import sd.newCallResponseBody
import sd.okHttpClient
import uni.UNIDF2211E.base.BaseFragment
import uni.UNIDF2211E.base.adapter.ItemViewHolder
import uni.UNIDF2211E.base.adapter.RecyclerAdapter
import uni.UNIDF2211E.databinding.FragmentRssArticlesBinding
import uni.UNIDF2211E.databinding.ItemRssArticleBinding
import uni.UNIDF2211E.ui.rss.read.ReadRssActivity
import kotlin.reflect.KProperty

/**
 * 一个分类的文章列表，下拉刷新重新读取
 */
class RssArticlesFragment : BaseFragment(R.layout.fragment_rss_articles) {

    lateinit var binding: FragmentRssArticlesBinding
    private lateinit var adapter: ArticleAdapter
    private var sortUrl = ""

    override fun onViewCreated(view: View) {
        binding = FragmentRssArticlesBinding.bind(view)
        // A missing argument leaves an empty address, and the request then fails into the toast.
        sortUrl = arguments?.getString("url") ?: ""
    }

    override fun initView() {
        adapter = ArticleAdapter(requireContext())
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.setOnRefreshListener(ListCallback(this))
    }

    override fun loadData() {
        // The spinner is turned on here because refreshArticles only turns it off.
        binding.refreshLayout.isRefreshing = true
        refreshArticles()
    }

    /** 重新读取分类地址的文章 */
    fun refreshArticles() {
        launch {
            try {
                // The request builder is given only the url; an empty or malformed address throws
                // here and lands in the catch.
                val xml = okHttpClient.newCallResponseBody { url(sortUrl) }.string()
                // Each successful load replaces the whole list.
                adapter.setItems(RssParser.parse(xml))
            } catch (e: Exception) {
                ToastUtils.showToast(context, "加载失败:${e.localizedMessage}")
            }
            // Skips the spinner when the view has been destroyed while the request ran.
            if (view != null) binding.refreshLayout.isRefreshing = false
        }
    }

    private inner class ArticleAdapter(context: Context) : RecyclerAdapter<RssArticle, ItemRssArticleBinding>(context) {

        override fun getViewBinding(parent: ViewGroup): ItemRssArticleBinding {
            return ItemRssArticleBinding.inflate(inflater, parent, false)
        }

        override fun convert(holder: ItemViewHolder, binding: ItemRssArticleBinding, item: RssArticle, payloads: MutableList<Any>) {
            binding.tvTitle.text = item.title
            binding.tvPubDate.text = item.pubDate
            // Descriptions often hold HTML; fromHtml turns tags and entities into plain text
            // before trimming.
            binding.tvDescription.text = Html.fromHtml(item.description).toString().trim()
        }

        override fun registerListener(holder: ItemViewHolder, binding: ItemRssArticleBinding) {
            binding.root.setOnClickListener {
                // A null item, e.g. a stale position, makes the tap do nothing.
                getItem(holder.layoutPosition)?.let {
                    startActivity(
                        Intent(requireContext(), ReadRssActivity::class.java)
                            .putExtra("title", it.title)
                            .putExtra("url", it.link)
                    )
                }
            }
        }
    }

    companion object {
        @JvmField
        val delegatedProperties = arrayOf<KProperty<Any>>()

        fun newInstance(name: String, url: String): RssArticlesFragment {
            return RssArticlesFragment().apply {
                arguments = Bundle().apply {
                    putString("name", name)
                    putString("url", url)
                }
            }
        }
    }
}
