/*
 * Loads a list of books for one category and sort type and shows it in a refreshing recycler. The
 * factory stores major, gender and type in the arguments, with minor always empty. initData reads
 * them and maps 体育 to 竞技. initView sets up the list and its empty views, then starts one category
 * search on an IO thread and hands the result to SearchResultConsumer on the main thread.
 * appendBooks drops excluded titles, adds the rest to books and advances loadedCount, the offset
 * sent with the search. loadLocalBooks instead reads a bundled JSON asset, shuffles it and feeds
 * it through appendBooks.
 */
package uni.UNIDF2211E.ui.main.fenlei

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.BookApi
import com.bumptech.glide.AppHelpers
import com.bumptech.glide.Helpers
import com.example.flutter_utilapp.R
import consumer.SearchResultConsumer
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import java.io.InputStream
import java.util.Collections
import com.alibaba.fastjson.JSON
import io.reactivex.android.schedulers.AndroidSchedulers
import util.PreferenceUtils
import io.reactivex.schedulers.Schedulers
import uni.UNIDF2211E.App
import uni.UNIDF2211E.base.BaseFragment
import uni.UNIDF2211E.data.bean.LocalTypeBean
import uni.UNIDF2211E.data.entities.SearchBook
import uni.UNIDF2211E.databinding.FragmentSubcategoryBinding
import uni.UNIDF2211E.ui.book.info.BookInfoActivity
import uni.UNIDF2211E.ui.main.MainViewModel
import uni.UNIDF2211E.utils.startActivity

class SubAllTypeCategoryFragment : BaseFragment(R.layout.fragment_subcategory) {

    companion object {
        private const val KEY_MAJOR = "major"
        private const val KEY_GENDER = "gender"
        private const val KEY_MINOR = "minor"
        private const val KEY_TYPE = "type"

        @JvmField
        val FACTORY = Factory()
    }

    class Factory {

        /**
         * type is the sort key chosen by the ranking pager (hot, reputation, new or over). minor
         * is written as an empty string so that the later getString with !! finds a value.
         */
        fun newInstance(major: String, gender: String, type: String): SubAllTypeCategoryFragment {
            val fragment = SubAllTypeCategoryFragment()
            val args = Bundle()
            args.putString(KEY_MAJOR, major)
            args.putString(KEY_GENDER, gender)
            args.putString(KEY_MINOR, "")
            args.putString(KEY_TYPE, type)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Offset for the search request. It grows by the number of books kept after filtering in
     * appendBooks.
     */
    private var loadedCount = 0
    /**
     * The error view is kept in a field and passed as the second empty view.
     */
    private var emptyView: View? = null
    private var adapter: SubCategoryAdapter? = null
    private val binding by Helpers.viewBinding(this) { fragment: SubAllTypeCategoryFragment -> FragmentSubcategoryBinding.bind(fragment.requireView()) }
    private val viewModel: MainViewModel by activityViewModels()
    /**
     * Titles removed by appendBooks before display; a book is dropped only when its name matches
     * an entry exactly.
     */
    private val excludedTitles = listOf(
        "我有一个军需库", "降魔金刚", "代号:永恒", "无敌神算子", "美丽的骗局", "南朝风云", "全职艺术家",
        "史上最强炼气期", "神秘复苏", "我师尊太低调怎么办", "仙逆", "都市之最强狂兵", "LOL：打野就变强",
        "网游之无我剑神", "邪帝的神医弃妃", "总裁，夫人她虐渣A爆了！", "夫人走后,总裁他要死要活要殉情",
        "一胎双宝：老公，请温柔", "亿万宠婚：老婆，你好甜", "龙凤双宝：妈咪你被套牢了", "封少专宠：小丫头，乖一点！",
        "傲娇BOSS：小甜心，怀里来！", "邪帝缠身：腹黑医妃太嚣张", "驭兽无双：神女倾天下", "我家魔帝又双叒犯病了", "末世之尸盒成山"
        , "逐妃天下：有夫妖且丽", "我真不是隐世仙人", "你好，仲锦", "末世降临女王袭来", "星际之洛伊来啦", "于你眼中的世界"
        , "开局奖励一亿条命", "绑定国运：开局扮演诗人剑豪")

    /**
     * Sent with the search as the limit, alongside the loadedCount offset.
     */
    private val pageSize = 20

    @JvmField
    val books = arrayListOf<SearchBook>()
    private var major = ""
    private var minor = ""
    private var gender = ""
    private var type = ""
    /**
     * Disposed in onDestroyView, which also disposes anything added to it.
     */
    val disposables = CompositeDisposable()

    override fun initData(view: View) {
        // requireArguments throws when the fragment has no arguments. Each !! throws on a missing
        // key, which the factory rules out by always writing all four keys.
        major = requireArguments().getString(KEY_MAJOR)!!
        // 体育 is sent to the search as 竞技. The mapped value is also the file name that
        // loadLocalBooks opens.
        if (!TextUtils.isEmpty(major)  && major == "体育") {
            major =  "竞技"
        }
        gender = requireArguments().getString(KEY_GENDER)!!
        minor = requireArguments().getString(KEY_MINOR)!!
        type = requireArguments().getString(KEY_TYPE)!!
        // Created here so that initView can use it with !!.
        adapter = SubCategoryAdapter(activity)
    }

    override fun initView() {
        binding.refreshRecyclerView.setAdapter(adapter, LinearLayoutManager(activity))
        emptyView = LayoutInflater.from(activity).inflate(R.layout.view_refresh_error, null)
        binding.refreshRecyclerView.setEmptyViews(
            LayoutInflater.from(activity).inflate(R.layout.view_refresh_no_data, null),
            emptyView
        )

        // Opens the detail screen with the tapped book's fields plus this page's minor, gender and
        // type; fromMain true and isRecommend false go along as flags.
        adapter!!.setItemClickListener { book, _ ->
            startActivity<BookInfoActivity> {
                putExtra("minorType", minor)
                putExtra("gender", gender)
                putExtra("type", type)
                putExtra("fromMain", true)
                putExtra("isRecommend", false)
                putExtra("author", book.author)
                putExtra("intro", book.intro)
                putExtra("name", book.name)
                putExtra("kind", book.kind)
                putExtra("bookUrl", book.bookUrl)
                putExtra("coverUrl", book.coverUrl)
                putExtra("originName", book.originName)
            }
        }

        // Requests pageSize books starting at loadedCount. On a fresh fragment the offset is 0, so
        // the call asks for books 0 to 19.
        BookApi.getInstance()
            .searchByCategory(
                gender,
                type,
                if (major == "体育") "竞技" else major,
                minor,
                loadedCount,
                pageSize
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( SearchResultConsumer(this))
    }

    fun appendBooks(newData: MutableList<SearchBook>) {
        // An empty batch shows the no-data state and calls setLoadingMore(true); a non-empty batch
        // clears both flags.
        if (newData.isEmpty()) {
            binding.refreshRecyclerView.setEmpty(true)
            binding.refreshRecyclerView.setLoadingMore(true)
        } else {
            // Filters in place, so the caller's list loses the excluded entries too. The
            // iterator's remove avoids the ConcurrentModificationException that removing inside a
            // for-each loop would raise. If every entry is excluded, the empty state is still
            // cleared and loadedCount does not grow.
            val iterator = newData.iterator()
            while (iterator.hasNext()) {
                val book = iterator.next()
                if (excludedTitles.contains(book.name)) {
                    iterator.remove()
                }
            }
            binding.refreshRecyclerView.setLoadingMore(false)
            binding.refreshRecyclerView.setEmpty(false)
            books.addAll(newData)
            // Counts kept books only: 20 fetched with 2 excluded raise the offset by 18.
            loadedCount += newData.size
            // Passes the whole accumulated list each time, not just the new batch.
            adapter!!.setData(1, books)
        }
    }

    fun loadLocalBooks() {
        // Gender preference 1 selects the f_-prefixed file: for major 竞技 it reads
        // extraData/f_竞技.json, and any other value reads extraData/竞技.json. A missing file makes
        // open throw.
        val localBooksJson: String = if (PreferenceUtils.getGender(App.instance!!) == 1) {
            val assetManager = App.instance!!.assets
            val inputStream: InputStream =
                assetManager.open("extraData${File.separator}f_${major}.json")
            val bytes = AppHelpers.readBytes(inputStream)
            // Kotlin's String(ByteArray) decodes the bytes as UTF-8.
            String(bytes)
        } else {
            val assetManager = App.instance!!.assets
            val inputStream: InputStream =
                assetManager.open("extraData${File.separator}${major}.json")
            val bytes = AppHelpers.readBytes(inputStream)
            String(bytes)
        }

        val localBooks = JSON.parseArray(localBooksJson, LocalTypeBean::class.java)
        // Shuffled so the order differs on each call.
        Collections.shuffle(localBooks)
        // 转换为 List<SearchBook>
        val searchBooks = ArrayList<SearchBook>()
        for (book in localBooks) {
            val searchBook = SearchBook()
            searchBook.name = book.name
            searchBook.author = book.author
            searchBook.bookUrl = book.bookUrl
            searchBook.latestChapterTitle = book.latestChapterTitle
            searchBook.coverUrl = book.coverUrl
            searchBook.intro = book.intro
            searchBook.time = book.time.toLong()
            searchBook.kind = book.kind
            searchBook.status = book.status
            searchBooks.add(searchBook)
        }
        // Goes through the same filtering and offset counting as network results.
        appendBooks(searchBooks)
    }

    override fun onDestroyView() {
        // Disposes pending subscriptions before the view is torn down.
        disposables.dispose()
        super.onDestroyView()
    }

    override fun onLazyLoad() {

    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onDataChanged() {

    }
}
