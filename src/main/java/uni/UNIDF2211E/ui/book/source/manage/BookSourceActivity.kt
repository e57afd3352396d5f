/*
 * Shows the book sources stored in the app database in a list, filtered by tab, search key or
 * group and sorted by a chosen key. setTab restyles the tab headers, logs an analytics event and
 * restarts reloadSources, which cancels the previous query job and collects a database flow into
 * the adapter. The adapter must exist before the first reload, because the collector dereferences
 * it with `!!`. Clicks are handed to helper listener classes that receive this activity and an
 * integer code. Source-check progress arrives as events and is shown in an indefinite snackbar.
 */
package uni.UNIDF2211E.ui.book.source.manage

import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import booksource.SearchEditorActionListener
import booksource.SearchTextWatcher
import booksource.SourceAdapterClickListener
import com.example.flutter_utilapp.R
import com.google.android.material.snackbar.Snackbar
import com.umeng.analytics.MobclickAgent
import model.SourceConfig
import app.dispatch.MultiCallback as ImportFileCallback
import app.mediasource.ResultCallbackDispatcher as FileResultCallback
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import gd.AppLogger
import app.api.CallbackDispatcher as QrCodeResultCallback
import ui.click.ActionClickListener
import app.dispatch2.ClickDispatcher3 as BangdanClickListener
import sourceclick.CancelClickListener
import sourceclick.EnableClickListener
import app.dispatch2.ClickDispatcher as JingxuanClickListener
import app.dispatch2.ClickDispatcher4 as SelectAllClickListener
import app.ui.click2.ClickHandler as DeleteClickListener
import app.ui.click2.ActionClickListener as DisableClickListener
import app.ui.click2.ClickActionHandler as ImportClickListener
import pg.ToastUtils
import uni.UNIDF2211E.App
import uni.UNIDF2211E.base.VMFullBaseActivity
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.data.entities.BookSource
import uni.UNIDF2211E.databinding.ActivityBookSourceBinding
import uni.UNIDF2211E.ui.adapter.BookNewSourceAdapter
import uni.UNIDF2211E.ui.config.CheckSourceConfig
import uni.UNIDF2211E.ui.document.HandleFileContract
import uni.UNIDF2211E.ui.qrcode.QrCodeResult
import uni.UNIDF2211E.utils.gone as hide
import uni.UNIDF2211E.utils.observeEvent
import uni.UNIDF2211E.utils.visible as show
import app.ui.click.ClickDispatcher as BackClickListener
import app.ui.click.SwitchClickListener as ClearClickListener
import java.util.Arrays

class BookSourceActivity : VMFullBaseActivity<ActivityBookSourceBinding, BookSourceViewModel>() {

    val viewModel by viewModels<BookSourceViewModel>()
    override val binding by lazy {
        ActivityBookSourceBinding.inflate(layoutInflater)
    }
    /**
     * These launchers are registered as fields so that registration happens before the activity
     * starts, which the Activity Result API requires; each result is forwarded to a dispatcher
     * built with this activity.
     */
    val qrCodeResult = registerForActivityResult(QrCodeResult()) { QrCodeResultCallback(this, 2).onActivityResult(it) }
    val importDoc = registerForActivityResult(HandleFileContract()) { ImportFileCallback(this, 8).onActivityResult(it) }
    val fileResult = registerForActivityResult(HandleFileContract()) { FileResultCallback(this, 6).onActivityResult(it) }
    @JvmField
    var adapter: BookNewSourceAdapter? = null
    /**
     * Holds the running flow collection so that a new query can cancel it first; without that, two
     * collectors could overwrite the adapter in turn.
     */
    var searchJob: Job? = null
    /**
     * Holds the latest sorted list; it starts empty and is handed to the adapter when the adapter
     * is built.
     */
    var sources: List<BookSource> = ArrayList()
    /**
     * When true, modes 2, 3, 4, 6 and 7 sort ascending and mode 5 sorts newest first; when false,
     * each of these orders is reversed.
     */
    var sortEnabled = true
    // sort key selector (1..7); 1 keeps the query order
    var sortMode = 4
    var snackbar: Snackbar? = null
    /**
     * Value 0 selects the "In" DAO queries; any other value selects the "Out" queries.
     */
    var tabIndex = DEFAULT_TAB

    companion object {
        const val DEFAULT_TAB = 0
        const val INSTANCE = 0
        const val DEFAULT_VALUE = 0
    }

    /**
     * Only 0 and 1 restyle the headers, but any value is stored and triggers a reload. The reload
     * keeps the current search text and drops any group filter.
     */
    fun setTab(tab: Int) {
        when (tab) {
            0 -> {
                binding.tvJingxuan.setTextColor(ContextCompat.getColor(this, R.color.color_main_bottom_select))
                binding.tvBangdan.setTextColor(ContextCompat.getColor(this, R.color.text_title))
                binding.vJingxuan.show()
                binding.vBangdan.hide()
                MobclickAgent.onEvent(App.instance!!, "SOURCE_INNER")
                com.bumptech.glide.AppHelpers.onEvent(App.instance!!, "SOURCE_INNER", Arrays.asList("SOURCE_INNER"))
            }
            1 -> {
                binding.tvJingxuan.setTextColor(ContextCompat.getColor(this, R.color.text_title))
                binding.tvBangdan.setTextColor(ContextCompat.getColor(this, R.color.color_main_bottom_select))
                binding.vJingxuan.hide()
                binding.vBangdan.show()
                MobclickAgent.onEvent(App.instance!!, "SOURCE_OUT")
                com.bumptech.glide.AppHelpers.onEvent(App.instance!!, "SOURCE_OUT", Arrays.asList("SOURCE_OUT"))
            }
        }
        tabIndex = tab
        reloadSources(binding.etSearch.text.toString(), null)
    }
    fun reloadSources(searchKey: String?, groupName: String?) {
        searchJob?.cancel()
        searchJob = launch {
            // 根据分组过滤
            val _sources = if (groupName.isNullOrEmpty()) {
                // The tab only matters when no group is given; with a group, the group queries run
                // for either tab.
                if (tabIndex == 0) {
                    if(searchKey.isNullOrEmpty()){
                        appDb.bookSourceDao.flowGroupIn()
                    }else{
                        // The key is wrapped for a LIKE substring match, so "abc" becomes "%abc%".
                        appDb.bookSourceDao.flowSearchIn("%" + searchKey + "%")
                    }
                }else{
                    if(searchKey.isNullOrEmpty()){
                        appDb.bookSourceDao.flowGroupOut()
                    }else{
                        appDb.bookSourceDao.flowSearchOut("%" + searchKey + "%")
                    }
                }

            } else {
                if(searchKey.isNullOrEmpty()){
                    appDb.bookSourceDao.flowGroupSearch(groupName)
                }else{
                    appDb.bookSourceDao.flowSearchAndGroup(searchKey, groupName)
                }

            }
            // conflate drops intermediate emissions while the collector is busy, so only the
            // newest list is sorted. For example, with sortMode 4 and weights 9, 1, 5, the list
            // comes out as 1, 5, 9 when sorting is enabled and as 9, 5, 1 when it is not.
            _sources.conflate().map {var list = it// 过滤按参数分排序
                if (sortEnabled) {
                    when (sortMode) {
                        2 -> list.sortedBy { it.bookSourceName }
                        5 -> list.sortedByDescending { ago -> ago.lastUpdateTime }
                        3 -> list.sortedBy { it.bookSourceUrl }
                        4 -> list.sortedBy { it.weight }
                        7 -> list.sortedBy { it.respondTime }
                        6 -> list.sortedBy { it.smallType}
                        else -> list
                    }
                } else {
                    when (sortMode) {
                        2 -> list.sortedByDescending { it.bookSourceName }
                        5 -> list.sortedBy { ago -> ago.lastUpdateTime }
                        3 -> list.sortedByDescending { it.bookSourceUrl }
                        4 -> list.sortedByDescending { it.weight }
                        7 -> list.sortedByDescending { it.respondTime }
                        6 -> list.sortedByDescending { it.smallType}
                        else -> list.toList()
                    }
                }
            }.catch {
                AppLogger.log("书源界面更新书源出错",it)
            }.collect {
                // Replaces the cached list and redraws the whole adapter for every emission.
                sources = it
                val sourceAdapter = adapter!!
                sourceAdapter.setItems(sources)
                sourceAdapter.notifyDataSetChanged()
                // Together with conflate, this pause limits list refreshes to about one every 500
                // ms.
                delay(500)
            }
        }
    }

    /**
     * Back with a search key pending only clears the search box; a second finish then closes the
     * screen.
     */
    override fun finish() {
        val searchKey = binding.etSearch.text.toString()
        if (searchKey.isEmpty()) {
            super.finish()
        } else {
            binding.etSearch.setText("")
        }
    }

    /**
     * Every button except check and export is wired to a listener object built with this activity
     * and a numeric code.
     */
    override fun initListener() {
        binding.ivBack.setOnClickListener(BackClickListener(this, 11))
        binding.ivClear.setOnClickListener(ClearClickListener(this, 11))
        binding.tvCancel.setOnClickListener(CancelClickListener(this, 10))
        binding.llAll.setOnClickListener(SelectAllClickListener(this, 11))
        binding.tvEnable.setOnClickListener(EnableClickListener(this, 13))
        binding.tvDisable.setOnClickListener(DisableClickListener(this, 12))
        binding.ivDaoru.setOnClickListener(ImportClickListener(this, 10))
        binding.ivDelete.setOnClickListener(DeleteClickListener(this, 10))
        binding.llJingxuan.setOnClickListener(JingxuanClickListener(this, 10))
        binding.llBangdan.setOnClickListener(BangdanClickListener(this, 9))
        binding.tvCheck.setOnClickListener { CheckSourceConfig().show(supportFragmentManager, "checkSource") }
        // Opens the file contract in directory mode; the picked location goes to fileResult's
        // dispatcher.
        binding.tvExport.setOnClickListener { fileResult.launch { it.mode = HandleFileContract.DIR } }
    }

    override fun initViews() {
        // The "pos" extra picks the starting tab and defaults to 0.
        tabIndex = intent.getIntExtra("pos",0)
        binding.etSearch.addTextChangedListener(SearchTextWatcher(this))
        binding.etSearch.setOnEditorActionListener(SearchEditorActionListener(this))
        binding.recyclerView.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        // The adapter is created before setTab because the flow collector reads `adapter!!`.
        adapter = BookNewSourceAdapter(this, sources).apply {
            setOnClick(SourceAdapterClickListener(this@BookSourceActivity))
        }
        binding.recyclerView.adapter = adapter
        // setTab already starts a reload with the current search text; the next call cancels that
        // job and restarts with no key and no group.
        setTab(tabIndex)
        reloadSources(null,null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The shared source cache outlives this screen only when keepCache is set.
        if (!SourceConfig.keepCache) {
            SourceConfig.sourceCache.clear()
        }
    }

    override fun observeEvents() {
        // After a check finishes, the progress bar is removed. If any stored name contains "失效"
        // and the search box is empty, that text is entered as the search key. Only the first
        // match does this, because the box is no longer empty after that.
        observeEvent<Int>("checkSourceDone") {
            snackbar?.dismiss()
            snackbar = null
            invalidSourceNames.map {
                if (it.contains("失效")) {
                    if (binding.etSearch.text.toString().isEmpty()) {
                        binding.etSearch.setText("失效")
                        ToastUtils.showToast(this@BookSourceActivity, "发现有失效书源，已为您自动筛选！")
                    }
                }
            }
        }
        // An existing snackbar only has its text updated; otherwise a new indefinite one is made
        // with a "停止" action, so repeated progress events reuse one bar.
        observeEvent<String>("checkSource") {
            if (snackbar != null) {
                snackbar?.setText(it)
            } else {
                snackbar = null
            }
            if (snackbar == null) {
                val bar = Snackbar.make(binding.root, it, Snackbar.LENGTH_INDEFINITE)
                bar.setAction("停止", ActionClickListener(this, 12))
                bar.show()
                snackbar = bar
            }
        }
        observeEvent<Int>("ENABLE_SIZE") {
        }
    }

    override fun initData(savedInstanceState: Bundle?) {

    }
    /**
     * Read when checkSourceDone arrives, to decide whether to filter the list by "失效".
     */
    val invalidSourceNames: ArrayList<String> = arrayListOf()

}
