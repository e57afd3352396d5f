/*
 * Shows the male categories in rankList and the chosen category's hot books in a paged refresh
 * list. loadData fetches the categories, then loads page 0 of the first one. loadCategoryData
 * fetches PAGE_SIZE books for categoryName at page, saves them to the search book table, and
 * replaces or appends them in subCategoryAdapter. A scroll listener advances page and loads more
 * when the last row comes into view, guarded by loading and noMore. A book tap opens
 * BookInfoActivity with that book's fields, and a category tap goes to a ResultCallbackDispatcher
 * built with this fragment and code 0.
 */
package uni.UNIDF2211E.ui.main.fenlei

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.BookApi
import app.mediasource.ResultCallbackDispatcher
import com.example.flutter_utilapp.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pg.ToastUtils
import uni.UNIDF2211E.base.BaseFragment
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.data.bean.CategoryListBean
import uni.UNIDF2211E.databinding.FragmentFenleiMaleBinding
import uni.UNIDF2211E.ui.book.info.BookInfoActivity
import uni.UNIDF2211E.utils.startActivity
import kotlin.reflect.KProperty

/**
 * 男生分类浏览：左边分类列表，右边所选分类的热门书单，滑到底加载下一页
 */
class FenLeiMaleFragment : BaseFragment(R.layout.fragment_fenlei_male) {

    lateinit var binding: FragmentFenleiMaleBinding

    @JvmField
    var rankAdapter: RecyclerView.Adapter<*>? = null

    @JvmField
    var subCategoryAdapter: SubCategoryAdapter? = null

    /**
     * The category whose books are requested. It is empty until loadData sets it to the first
     * category.
     */
    @JvmField
    var categoryName = ""

    /**
     * Zero-based page index. The request offset is page * PAGE_SIZE, so page 2 asks for books 40
     * to 59.
     */
    @JvmField
    var page = 0

    /**
     * True while a page request is in flight, which keeps the scroll listener from starting a
     * second request.
     */
    private var loading = false
    /**
     * Set when a page returns fewer than PAGE_SIZE books. It stops scroll loading until a later
     * full page clears it.
     */
    private var noMore = false
    private val disposables = CompositeDisposable()

    override fun onViewCreated(view: View) {
        binding = FragmentFenleiMaleBinding.bind(view)
    }

    override fun initView() {
        binding.rankList.layoutManager = LinearLayoutManager(requireContext())
        val adapter = SubCategoryAdapter(activity)
        // Passes the book's fields to the detail screen as extras; the position argument is
        // unused.
        adapter.setItemClickListener { book, _ ->
            startActivity<BookInfoActivity> {
                putExtra("bookUrl", book.bookUrl)
                putExtra("name", book.name)
                putExtra("author", book.author)
                putExtra("intro", book.intro)
                putExtra("coverUrl", book.coverUrl)
                putExtra("originName", book.originName)
                putExtra("latestChapterTitle", book.latestChapterTitle)
            }
        }
        subCategoryAdapter = adapter
        // Kept in a local so the scroll listener queries the same manager that is given to the
        // refresh view.
        val layoutManager = LinearLayoutManager(requireContext())
        binding.refreshRecyclerView.setAdapter(adapter, layoutManager)
        binding.refreshRecyclerView.setEmptyViews(
            LayoutInflater.from(activity).inflate(R.layout.view_refresh_no_data, null),
            LayoutInflater.from(activity).inflate(R.layout.view_refresh_error, null)
        )
        binding.refreshRecyclerView.binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Loads more only when scrolling down, with no request pending and more data
                // possible, and once the last visible row reaches the last book. For example, with
                // 20 books loaded, last visible position 19 is at least 19, so page 1 is
                // requested.
                if (dy > 0 && !loading && !noMore &&
                    layoutManager.findLastVisibleItemPosition() >= adapter.getContentItemCount() - 1
                ) {
                    // page is advanced before loadCategoryData reads it into requestPage.
                    page++
                    loadCategoryData()
                }
            }
        })
    }

    override fun loadData() {
        disposables.add(
            BookApi.getInstance().fetchCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean ->
                    if (view == null) return@subscribe
                    // Only the male list is used on this screen.
                    val categories: List<CategoryListBean.MaleBean> = bean.male
                    val adapter = RankTopMaleAdapter(requireContext(), categories)
                    adapter.setOnClick(ResultCallbackDispatcher(this, 0))
                    rankAdapter = adapter
                    binding.rankList.adapter = adapter
                    // An empty list leaves categoryName and the book list as they were.
                    if (categories.isNotEmpty()) {
                        categoryName = categories[0].name
                        // Reset to 0 so the first load replaces the book list instead of appending
                        // to it.
                        page = 0
                        loadCategoryData()
                    }
                }, {
                    ToastUtils.showToast(context, "分类加载失败")
                })
        )
    }

    /** 载入 categoryName 分类第 page 页的书，第 0 页换掉原书单 */
    fun loadCategoryData() {
        // Captured now because page can change before the response arrives; this captured value
        // decides whether to replace or append.
        val requestPage = page
        loading = true
        disposables.add(
            BookApi.getInstance().searchByCategory("male", "hot", categoryName, "", requestPage * PAGE_SIZE, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ books ->
                    loading = false
                    // loading is cleared before this check, so a response that arrives after the
                    // view is gone still lets future loads run.
                    if (view == null) return@subscribe
                    // A short page, for example 12 of 20, marks the end. When the last page is
                    // exactly full, one more request returns empty before loading stops.
                    noMore = books.size < PAGE_SIZE
                    // Saving runs on the IO dispatcher in its own coroutine, separate from the
                    // list update.
                    launch(Dispatchers.IO) { appDb.searchBookDao.insert(*books.toTypedArray()) }
                    // Page 0 passes type 1, which replaces the list; any later page passes 0,
                    // which appends.
                    subCategoryAdapter?.setData(if (requestPage == 0) 1 else 0, books)
                    // The empty view shows only when the adapter holds no books after the update.
                    binding.refreshRecyclerView.setEmpty(subCategoryAdapter?.getContentItemCount() == 0)
                }, {
                    // Clearing loading on failure lets a later scroll try again.
                    loading = false
                    ToastUtils.showToast(context, "书单加载失败")
                })
        )
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        /**
         * Books per request; also the threshold for noMore.
         */
        private const val PAGE_SIZE = 20

        @JvmField
        val delegatedProperties = arrayOf<KProperty<Any>>()
    }
}
