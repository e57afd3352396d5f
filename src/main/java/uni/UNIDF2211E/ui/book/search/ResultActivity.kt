/*
 * Searches by the typed title or author, optionally limited to one source group, and lists the
 * hits. Setup fills the input from the "key" extra and shows the saved group. initData then loads
 * the enabled sources off the main thread, indexes them by group and starts the first search. Each
 * search turns the "searchGroup" preference into a set of source URLs through checkedGroups. It
 * hands the key, those sources and the precise-search flag to ResultViewModel, whose LiveData feed
 * the list and the searching state.
 */
package uni.UNIDF2211E.ui.book.search

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.dispatch2.ClickDispatcher
import app.dispatch2.ClickDispatcher4
import app.dispatch2.ObserverDispatcher
import app.ui.click.SwitchClickListener
import app.ui.click2.ActionClickListener
import com.example.flutter_utilapp.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import uni.UNIDF2211E.base.VMFullBaseActivity
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.data.entities.BookSource
import uni.UNIDF2211E.databinding.ActivityResultBinding
import uni.UNIDF2211E.ui.book.info.BookInfoActivity
import uni.UNIDF2211E.ui.widget.recycler.LoadMoreView
import uni.UNIDF2211E.utils.visible
import utils.MoreConfigStore

/**
 * 搜索结果页：按输入的书名或作者和选的书源分组搜索，可停止和重新搜索
 */
@Suppress("UNCHECKED_CAST")
class ResultActivity : VMFullBaseActivity<ActivityResultBinding, ResultViewModel>(),
    SearchAdapter.CallBack {

    override val binding by lazy { ActivityResultBinding.inflate(layoutInflater) }

    val viewModel by viewModels<ResultViewModel>()

    /** 列表下方的加载提示 */
    @JvmField
    val loadMoreView: Lazy<LoadMoreView> = lazy { LoadMoreView(this) }

    /** 书源分组名 */
    @JvmField
    var groups = LinkedHashSet<String>()

    /** 分组名到该组启用书源 */
    @JvmField
    var checkedGroups = HashMap<String, List<BookSource>>()

    private lateinit var adapter: SearchAdapter

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        adapter = SearchAdapter(this, this)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        // The first access of the lazy creates the load-more footer, which is added to the
        // container.
        binding.container.addView(
            loadMoreView.value,
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        // The input must hold the key before initData's search runs, because startSearch reads
        // only the input box.
        binding.searchInput.setText(intent.getStringExtra("key") ?: "")
        refreshSearchGroup()
    }

    override fun initData(savedInstanceState: Bundle?) {
        launch {
            val sources = withContext(Dispatchers.IO) { appDb.bookSourceDao.all.filter { it.enabled } }
            val map = HashMap<String, MutableList<BookSource>>()
            // A source may list several comma-separated groups. "A, B,,C" is trimmed and stripped
            // of empties to A, B and C, and the source is added under each of them.
            sources.forEach { source ->
                source.bookSourceGroup?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }?.forEach {
                    groups.add(it)
                    map.getOrPut(it) { ArrayList() }.add(source)
                }
            }
            // The map is replaced whole once it is built, and startSearch is called only after
            // that, so the first search can already resolve the saved group.
            checkedGroups = HashMap(map)
            startSearch()
        }
    }

    override fun initListener() {
        binding.ivBack.setOnClickListener(app.ui.click.ClickDispatcher(this, 10))
        binding.tvSearch.setOnClickListener(SwitchClickListener(this, 9))
        binding.llFilter.setOnClickListener(ActionClickListener(this, 10))
        binding.fbStop.setOnClickListener(ClickDispatcher4(this, 9))
        binding.tvStop.setOnClickListener(ClickDispatcher(this, 9))
    }

    override fun observeEvents() {
        viewModel.isSearchLiveData.observe(this, ObserverDispatcher(this, 3) as Observer<Boolean>)
        viewModel.searchBooks.observe(this) {
            adapter.setItems(it)
        }
    }

    /** 按输入框的内容和选的分组重新搜索 */
    fun startSearch() {
        val key = binding.searchInput.text.toString().trim()
        // An empty key returns without clearing the current results or calling the view model.
        if (key.isEmpty()) return
        val group = MoreConfigStore[this, "searchGroup", null]
        // "全部" or no saved group means no source filter. A group missing from checkedGroups, such
        // as one with no enabled sources or one read before initData finishes, also gives an empty
        // set, so all sources are searched.
        val origins = if (group.isNullOrEmpty() || group == "全部") {
            emptySet()
        } else {
            checkedGroups[group]?.map { it.bookSourceUrl }?.toSet() ?: emptySet()
        }
        // The list is emptied first so old hits don't stay on screen while the new search runs.
        adapter.setItems(emptyList())
        viewModel.search(key, origins, MoreConfigStore.getPrefBoolean(this, "precisionSearch", false))
    }

    fun restartSearch() {
        startSearch()
    }

    /** 搜索中的状态：进度、停止按钮、底部加载提示 */
    fun showSearching() {
        binding.refreshProgressBar.visible()
        binding.progressbar.visible()
        binding.tvSearchState.text = "正在搜索..."
        binding.fbStop.visible()
        loadMoreView.value.startLoading()
        binding.tvFilter.setTextColor(ContextCompat.getColor(this, R.color.color_select))
    }

    /** 显示当前选的书源分组 */
    fun refreshSearchGroup() {
        val group = MoreConfigStore[this, "searchGroup", null]
        binding.tvFilter.text = if (group.isNullOrEmpty()) "全部书源" else group
    }

    override fun onSearchSelected(name: String, author: String) {
        startActivity(
            Intent(this, BookInfoActivity::class.java)
                .putExtra("name", name)
                .putExtra("author", author)
        )
    }

    /**
     * Stopping before super cancels the running query and reports the end of the search while the
     * activity still exists.
     */
    override fun onDestroy() {
        viewModel.stopSearch()
        super.onDestroy()
    }
}
