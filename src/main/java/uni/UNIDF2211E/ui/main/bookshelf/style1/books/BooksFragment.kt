/*
 * Shelf screen that reloads everything on loadData or onDataChanged: all shelf books sorted by
 * last-read time, then the read records, then the recommendations. It acts as the CallBack of
 * BaseBooksAdapter and as the SelectActionBar listener. Selection changes update the bar and are
 * broadcast as SELECT_SIZE, and both bar actions are forwarded as clicks on tvExit and tvDelete.
 * LiveEventBus events from other screens select all, remove the selection, or start and stop
 * caching. Database reads and the asset parse run on the IO dispatcher, and views are updated
 * after those calls return.
 */
package uni.UNIDF2211E.ui.main.bookshelf.style1.books

import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.CallbackDispatcher
import app.dispatch2.ClickDispatcher
import app.dispatch2.ClickDispatcher3
import app.dispatch2.ClickDispatcher4
import app.mediasource.ResultCallbackDispatcher
import app.ui.click2.ActionClickListener
import app.ui.click2.ClickActionHandler
import app.ui.click2.ClickHandler
import app.ui.popup.MoreBookShelfPopup
import com.example.flutter_utilapp.R
import com.jeremyliao.liveeventbus.LiveEventBus
import dialog.MessageDialog
import download.DownloadManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pg.ToastUtils
import uni.UNIDF2211E.App
import uni.UNIDF2211E.base.BaseActivity
import uni.UNIDF2211E.base.BaseFragment
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.data.bean.CustomBookBean
import uni.UNIDF2211E.data.entities.Book
import uni.UNIDF2211E.databinding.FragmentBooksBinding
import uni.UNIDF2211E.ui.about.ReadRecordActivity
import uni.UNIDF2211E.ui.adapter.HistoryAdapter
import uni.UNIDF2211E.ui.adapter.TuiJianAdapter
import uni.UNIDF2211E.ui.book.group.GroupManageDialog
import uni.UNIDF2211E.ui.book.read.ReadBookActivity
import uni.UNIDF2211E.ui.widget.SelectActionBar
import uni.UNIDF2211E.utils.gone
import uni.UNIDF2211E.utils.startActivity
import uni.UNIDF2211E.utils.visible
import util.DisplayUtils
import util.PreferenceUtils
import utils.ImportDialogLauncher
import java.io.File

/**
 * 书架：推荐、最近阅读与书架书；多选后可移出书架或缓存
 */
class BooksFragment : BaseFragment(R.layout.fragment_books), BaseBooksAdapter.CallBack,
    SelectActionBar.SelectActionListener {

    lateinit var binding: FragmentBooksBinding

    @JvmField
    var booksAdapter: BaseBooksAdapter? = null

    @JvmField
    var moreMenu: MoreBookShelfPopup? = null

    /**
     * Both are lateinit, so initView must assign them before refreshBooks reaches upHistory or
     * upTuiJian, or an exception is thrown.
     */
    private lateinit var historyAdapter: HistoryAdapter
    private lateinit var tuiJianAdapter: TuiJianAdapter

    override fun onViewCreated(view: View) {
        binding = FragmentBooksBinding.bind(view)
    }

    override fun initView() {
        booksAdapter = BaseBooksAdapter(requireContext(), this)
        binding.rvBookshelf.layoutManager = LinearLayoutManager(requireContext())
        binding.rvBookshelf.adapter = booksAdapter
        historyAdapter = HistoryAdapter(requireContext())
        historyAdapter.clickListener = ResultCallbackDispatcher(this, 0)
        binding.rvHistory.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.rvHistory.adapter = historyAdapter
        tuiJianAdapter = TuiJianAdapter(requireContext())
        binding.rvTuijian.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.rvTuijian.adapter = tuiJianAdapter
        // The fragment receives onSelectAll, onMainActionClick and onActionClick from the select
        // bar.
        binding.selectBar.listener = this
    }

    override fun bindListeners() {
        binding.ivSearch.setOnClickListener(ActionClickListener(this, 17))
        binding.ivSelect.setOnClickListener(ClickHandler(this, 17))
        binding.ivMore.setOnClickListener(ClickDispatcher(this, 16))
        binding.tvExit.setOnClickListener(ClickDispatcher3(this, 17))
        binding.tvDelete.setOnClickListener(ClickActionHandler(this, 15))
        binding.tvEmpty.setOnClickListener(ClickDispatcher4(this, 16))
        binding.refreshLayout.setOnRefreshListener(CallbackDispatcher(this, 0))
        binding.tvGroup.setOnClickListener { ImportDialogLauncher.show(this, GroupManageDialog()) }
        binding.tvHistory.setOnClickListener { startActivity<ReadRecordActivity>() }
    }

    override fun observeEvents() {
        // true selects every shelf book, and false clears the selection.
        LiveEventBus.get("MAIN_SELECT_ALL", Boolean::class.javaObjectType).observe(this, Observer {
            booksAdapter?.selectAll(it)
        })
        // The payload is ignored, so any post removes the current selection.
        LiveEventBus.get("MAIN_REMOVE_ALL", Boolean::class.javaObjectType).observe(this, Observer {
            removeSelected()
        })
        LiveEventBus.get("CACHE_SELECTED", Boolean::class.javaObjectType).observe(this, Observer {
            cacheSelected(it)
        })
    }

    override fun loadData() {
        refreshBooks()
    }

    override fun onDataChanged() {
        refreshBooks()
    }

    /** 重新载入推荐、阅读记录和书架书 */
    fun refreshBooks() {
        launch {
            val books = withContext(Dispatchers.IO) {
                // Loads the whole table and puts the newest reading time first.
                appDb.bookDao.all.sortedByDescending { it.durChapterTime }
            }
            booksAdapter?.setItems(books)
            if (books.isEmpty()) binding.tvEmpty.visible() else binding.tvEmpty.gone()
            // Runs after the shelf list in the same coroutine, so the three sections fill in
            // order.
            upHistory()
            upTuiJian()
        }
    }

    /** 刷新按钮：收起多选后重新载入 */
    fun reload() {
        // Clears the selection first, so the reloaded list starts with nothing checked.
        if (booksAdapter?.selectedBooks?.isNotEmpty() == true) {
            booksAdapter?.selectAll(false)
        }
        refreshBooks()
    }

    private suspend fun upHistory() {
        // With the enableReadRecord preference off (it is on by default), the section is hidden
        // without a query.
        if (!DisplayUtils.getPrefBoolean(this, "enableReadRecord", true)) {
            binding.llHistory.gone()
            return
        }
        val records = withContext(Dispatchers.IO) { appDb.readRecordDao.all }
        historyAdapter.setRecords(records)
        if (records.isEmpty()) binding.llHistory.gone() else binding.llHistory.visible()
    }

    private suspend fun upTuiJian() {
        if (!DisplayUtils.getPrefBoolean(this, "enableRecommend", true)) {
            binding.llTuijian.gone()
            return
        }
        // Gender 1 reads the female list, and any other value reads the male list.
        val fileName = if (PreferenceUtils.getGender(context) == 1) "female_ss_hot.json" else "male_ss_hot.json"
        val books = withContext(Dispatchers.IO) {
            val json = App.instance!!.assets.open("extraData${File.separator}$fileName")
                .bufferedReader().use { it.readText() }
            com.alibaba.fastjson.JSON.parseArray(json, CustomBookBean::class.java)
        }
        // Only the books at the returned indices are shown, in the order of those indices.
        val picked = pickIndices(4, books.size).map { books[it] }
        tuiJianAdapter.setBooks(picked)
        binding.llTuijian.visible()
    }

    private fun removeSelected() {
        // Copied to an array before the coroutine starts, so later changes to the set do not alter
        // what is deleted.
        val selected = booksAdapter?.selectedBooks?.toTypedArray() ?: return
        if (selected.isEmpty()) return
        launch {
            withContext(Dispatchers.IO) { appDb.bookDao.delete(*selected) }
            // Performs the exit click after the delete and before the reload, so its handler runs
            // between them.
            binding.tvExit.performClick()
            refreshBooks()
        }
    }

    /** 开始或停止缓存选中的书（整本），然后退出多选 */
    private fun cacheSelected(start: Boolean) {
        // Copied first, so the loop and the toast count use the selection as it stood at the
        // start.
        val selected = booksAdapter?.selectedBooks?.toList() ?: return
        if (selected.isEmpty()) return
        val context = requireContext()
        selected.forEach { book ->
            if (start) {
                // Passes 0 and totalChapterNum as the whole-book range that the method comment
                // refers to.
                DownloadManager.start(context, book, 0, book.totalChapterNum)
            } else {
                DownloadManager.stop(context, book.bookUrl)
            }
        }
        // The count is the number of books acted on, so three selected books give 开始缓存3本书.
        ToastUtils.showToast(context, if (start) "开始缓存${selected.size}本书" else "已停止缓存${selected.size}本书")
        binding.tvExit.performClick()
    }

    /** 弹出“更多”菜单时调暗页面 */
    fun onMenuShown() {
        // The alpha is applied to the whole activity window, not just this fragment.
        // onMenuDismissed restores alphaFrom.
        setWindowAlpha(alphaTo)
    }

    fun onMenuDismissed() {
        setWindowAlpha(alphaFrom)
    }

    private fun setWindowAlpha(alpha: Float) {
        // Without an attached activity the call does nothing.
        val window = activity?.window ?: return
        // Assigning the attributes back is what makes the window pick up the changed alpha.
        window.attributes = window.attributes.apply { this.alpha = alpha }
    }

    /** 四个参数的确认框，交给所在页面显示 */
    fun showConfirmDialog(title: String, confirmText: String, cancelText: String, listener: MessageDialog.Listener) {
        (activity as? BaseActivity<*>)?.showMessageDialog(title, confirmText, cancelText, listener)
    }

    override fun open(book: Book) {
        startActivity(Intent(requireContext(), ReadBookActivity::class.java).putExtra("bookUrl", book.bookUrl))
    }

    override fun onSelectionChanged() {
        val adapter = booksAdapter ?: return
        // Recommended books are not counted, which matches what selectAll can select. For example,
        // 6 items with 2 recommended give a total of 4.
        val total = adapter.items.count { !it.recommend }
        binding.selectBar.upCountView(adapter.selectedBooks.size, total)
        // The same counts reach MainActivity's SELECT_SIZE observer, which sets its select-all
        // label from them.
        LiveEventBus.get<Pair<Int, Int>>("SELECT_SIZE").post(Pair(adapter.selectedBooks.size, total))
    }

    override fun onSelectModeChanged(selectMode: Boolean) {
        if (selectMode) binding.selectBar.visible() else binding.selectBar.gone()
        // Refreshes the counts so the bar shows current numbers as soon as it appears.
        onSelectionChanged()
    }

    override fun onSelectAll(selectAll: Boolean) {
        booksAdapter?.selectAll(selectAll)
    }

    override fun onMainActionClick() {
        // Both bar actions reuse the buttons' click handlers by performing a click on them.
        binding.tvExit.performClick()
    }

    override fun onActionClick() {
        binding.tvDelete.performClick()
    }
}
