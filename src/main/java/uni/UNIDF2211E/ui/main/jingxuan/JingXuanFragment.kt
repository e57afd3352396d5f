/*
 * Builds a featured-books page from JSON assets bundled with the app, choosing content by the
 * saved gender preference. The page has a category grid, a three-book banner whose picked
 * positions persist per gender, a ranking grid switchable between day, week and month, and a
 * two-column grid drawn from the day list. loadData rebuilds all of it and runs again on every
 * ranking-tab click and on the CHANGE_MALE_LIKE event. shownTitles is shared state: loadRankBooks
 * fills it, and the lower grid then drops those titles, so loadRankBooks must run first. Book taps
 * open a title search, and a SHOW_INSERT event may show an insert-ad dialog under counters kept in
 * preferences.
 */
package uni.UNIDF2211E.ui.main.jingxuan

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Helpers
import com.bumptech.glide.DensityUtils
import com.example.flutter_utilapp.R
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnPageChangeListener
import com.youth.banner.transformer.AlphaPageTransformer
import io.reactivex.disposables.CompositeDisposable
import com.alibaba.fastjson.JSON
import app.ui.popup.GenderPopupWindow
import app.ui.listener.SettingClickListener
import pro.dxys.ad.AdSdkDialog
import uni.UNIDF2211E.App
import uni.UNIDF2211E.base.BaseFragment
import uni.UNIDF2211E.data.bean.CustomBookBean
import uni.UNIDF2211E.ui.adapter.Grid2Adapter
import uni.UNIDF2211E.ui.adapter.Grid3Adapter
import uni.UNIDF2211E.ui.adapter.ImageCustomAdapter
import uni.UNIDF2211E.ui.book.search.SearchActivity
import uni.UNIDF2211E.ui.main.MainActivity
import uni.UNIDF2211E.ui.main.MainViewModel
import uni.UNIDF2211E.ui.main.fenlei.FenLeiChildActivity
import uni.UNIDF2211E.ui.main.fenlei.FenLeiTopAdapter
import uni.UNIDF2211E.utils.invisible
import uni.UNIDF2211E.utils.startActivity
import uni.UNIDF2211E.utils.visible
import util.DisplayUtils
import util.PreferenceUtils
import java.io.File
import kotlin.reflect.KProperty

class JingXuanFragment : BaseFragment(R.layout.fragment_jingxuan) {

    private lateinit var bannerAdapter: ImageCustomAdapter
    lateinit var grid3Adapter: Grid3Adapter
    private lateinit var grid2Adapter: Grid2Adapter

    private val disposables = CompositeDisposable()

    /**
     * The delegate builds the binding through BindingFactory, which calls requireView. Reading
     * binding before the view exists therefore throws.
     */
    val binding by Helpers.viewBinding(this, BindingFactory())

    /**
     * Set in onCreate. Both the "更多" category click and the ad observer dereference it with !!.
     */
    private var mainActivity: MainActivity? = null

    private val mainViewModel by activityViewModels<MainViewModel>()

    private lateinit var window: GenderPopupWindow

    @JvmField
    var genderPopup: PopupWindow? = null
    private var setList = ArrayList<Any>()

    /**
     * Decides the gender extra sent to FenLeiChildActivity. Any name not in this list goes out as
     * female. "科幻" appears in both gender lists, so it is sent as male.
     */
    val maleCategories = listOf("科幻", "玄幻", "奇幻", "武侠", "仙侠", "都市", "游戏", "灵异", "历史", "军事", "职场", "体育","轻小说")
    val femaleCategories = listOf("古代言情", "现代言情", "青春校园", "玄幻奇幻", "武侠仙侠","科幻")
    private var llList = ArrayList<Any>()
    val maleTopCategories = listOf("玄幻", "武侠", "仙侠", "都市", "历史", "军事", "科幻","更多")
    val femaleTopCategories = listOf("古代言情", "现代言情","青春校园","更多")
    val allTopCategories = listOf("玄幻", "仙侠", "都市", "历史", "古代言情", "现代言情","青春校园","更多")
    private lateinit var topAdapter: FenLeiTopAdapter
    private var list_huo: MutableList<CustomBookBean> = mutableListOf()

    /**
     * Holds titles already placed in the current loadData pass. Clearing it at the start of
     * loadData keeps a reload from excluding books shown by the previous pass.
     */
    private val shownTitles = HashSet<String?>()

    override fun loadData() {
        shownTitles.clear()
        // Gender 0 shows 男生, 1 shows 女生, and any other stored value shows 不限. The CHANGE_MALE_LIKE
        // observer repeats the same mapping.
        binding.tvMale.text = if (PreferenceUtils.getGender(activity) == 0)"男生" else if (PreferenceUtils.getGender(activity) == 1) "女生" else "不限"

        // Gender 0 gets maleTopCategories, 1 gets femaleTopCategories, and any other value gets
        // allTopCategories. Every list ends with "更多".
        topAdapter = FenLeiTopAdapter(
            activity,
            if (PreferenceUtils.getGender(activity) == 0){maleTopCategories} else if (PreferenceUtils.getGender(activity) == 1) {femaleTopCategories} else {allTopCategories},
            PreferenceUtils.getGender(activity)
        )
        // it is the adapter position, so items[it] is the tapped category name.
        topAdapter.setOnClick {
            // 分类卡片打开该分类的榜单（男生分类表 maleCategories 里的按男生，其余按女生），“更多”去分类页
            val name = topAdapter.items[it]
            // "更多" switches MainActivity's pager to page index 2 instead of opening a category
            // activity.
            if (name == "更多") mainActivity!!.binding.mainContent.viewPager.currentItem = 2
            else startActivity<FenLeiChildActivity> { putExtra("name", name); putExtra("gender", if (name in maleCategories) "male" else "female") }
        }
        // With 4 columns, maleTopCategories and allTopCategories (8 entries) fill two rows and
        // femaleTopCategories (4 entries) fills one.
        binding.rvTop.layoutManager = GridLayoutManager(activity, 4)
        binding.rvTop.adapter = topAdapter
        var savedValue = ""
        // This field is assigned on the class, not on an instance, so the empty text applies to
        // every ClassicsFooter created afterwards.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = ""

        binding.smartFind.setRefreshFooter(ClassicsFooter(context).apply {
            setFinishDuration(500)
        })
        binding.smartFind.setRefreshHeader(MaterialHeader(context).apply {
            setColorSchemeColors(this@JingXuanFragment.resources.getColor(R.color.color_select))
        })
        // Refresh and load-more are both turned off, so the header and footer set up above are not
        // triggered by pull gestures while these flags stay false.
        binding.smartFind.setEnableLoadMore(false)
        binding.smartFind.setEnableRefresh(false)
        binding.smartFind.setEnableOverScrollBounce(false)

        val json: String
        // Only gender 1 reads the female banner file. Gender 0 and any other value read the male
        // one.
        if (PreferenceUtils.getGender(activity) == 1) {
            json = App.instance!!.assets.open("extraData${File.separator}banner_female.json")
                .bufferedReader().use { it.readText() }
        } else {
            json = App.instance!!.assets.open("extraData${File.separator}banner_male.json")
                .bufferedReader().use { it.readText() }
        }
        val bannerBooks = JSON.parseArray(json, CustomBookBean::class.java)
        // A fresh pick is made on every load, but persisted positions for this gender overwrite it
        // below.
        val indices = pickIndices(3, bannerBooks.size)
        val posKey = if (PreferenceUtils.getGender(activity) == 1) "banner_female_pos" else "banner_male_pos"
        // Each gender keeps its own key in the "device" preferences. Once a pick has been saved,
        // later loads reuse it, so the banner stays the same across launches.
        val savedPos = App.instance!!.getSharedPreferences("device", Context.MODE_PRIVATE).getString(posKey, "")
        if (!savedPos.isNullOrEmpty() && savedPos.isNotEmpty()) {
            // The saved form ends with a comma. For example, "4,0,7," splits into "4", "0", "7"
            // and "", and the empty last part is skipped, so indices becomes 4, 0, 7.
            val parts = savedPos.split(",")
            for (i in parts.indices) {
                if (parts[i].isNotEmpty()) {
                    indices[i] = parts[i].toInt()
                }
            }
        } else {
            for (i in indices) {
                // Builds the comma-terminated form that the branch above parses, for example
                // indices 2, 5, 1 give "2,5,1,".
                savedValue += "$i,"
            }
            val editor =
                App.instance!!.getSharedPreferences("device", Context.MODE_PRIVATE).edit()
            editor.putString(posKey, savedValue)
            editor.apply()
        }

        val banners = ArrayList<CustomBookBean>()
        indices.forEach {
            // Each index, saved or fresh, must be below bannerBooks.size, or the get throws.
            banners.add(bannerBooks[it])
        }

        bannerAdapter = ImageCustomAdapter(banners)
        binding.bannerFind.setAdapter(bannerAdapter)
        binding.bannerFind.setIndicator(CircleIndicator(context))
        // Both indicator widths are set to 0 dp.
        binding.bannerFind.setIndicatorNormalWidth(DisplayUtils.dpToPx(requireContext(), 0.0))
        binding.bannerFind.setIndicatorSelectedWidth(DisplayUtils.dpToPx(requireContext(), 0.0))
        binding.bannerFind.setIndicatorSelectedColor(
            ContextCompat.getColor(
                requireContext(), R.color.color_main_bottom_select
            )
        )
        binding.bannerFind.setBannerRound(DensityUtils.dpToPx(10, requireActivity()).toFloat())
        binding.bannerFind.setIndicatorGravity(1)
        binding.bannerFind.setPageTransformer(AlphaPageTransformer())
        // position indexes banners, the same list given to bannerAdapter, so a tap opens the book
        // on that page.
        binding.bannerFind.setOnBannerListener { _, position -> openBook(banners[position]) }

        binding.bannerFind.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        binding.bannerFind.start()

        // This must run before the lower section: it records the ranking titles in shownTitles,
        // and the day-list filter below relies on them.
        val rankBooks = loadRankBooks()


        grid3Adapter = Grid3Adapter(context, rankBooks)
        // rankBooks is also the adapter's list, so the clicked position maps straight to the book.
        grid3Adapter.setOnClick {
            openBook(rankBooks[it])
        }
        binding.rvWanjie.adapter = grid3Adapter
        binding.rvWanjie.layoutManager = GridLayoutManager(context, 3)

        val dayJson: String
        if (PreferenceUtils.getGender(App.instance!!) == 1) {
            dayJson = App.instance!!.assets.open("extraData${File.separator}female_ri.json")
                .bufferedReader().use { it.readText() }

        } else {
            dayJson = App.instance!!.assets.open("extraData${File.separator}male_ri.json")
                .bufferedReader().use { it.readText() }
        }
        // 剔除掉已经显示在第一区段的数据
        list_huo = JSON.parseArray(dayJson, CustomBookBean::class.java)
        // iterator.remove drops entries while iterating without a ConcurrentModificationException.
        // For example, if the ranking showed A and B and the day list is A, C, B, D, list_huo
        // becomes C, D.
        val iterator = list_huo.iterator()
        while (iterator.hasNext()) {
            val book = iterator.next()
            if (shownTitles.contains(book.title)) iterator.remove()
        }
        // keep holds positions in the filtered list_huo, not in the parsed file. Chosen titles are
        // added to shownTitles as well.
        val keep = pickIndices(10, list_huo.size)
        val lowerBooks = ArrayList<CustomBookBean>()
        keep.forEach {
            shownTitles.add(list_huo[it].title)
            lowerBooks.add(list_huo[it])
        }

        grid2Adapter = Grid2Adapter(context, lowerBooks)
        grid2Adapter.setOnClick {
            openBook(lowerBooks[it])
        }
        binding.rvKk.adapter = grid2Adapter
        binding.rvKk.layoutManager = GridLayoutManager(context, 2)
    }

    /**
     * The three ranking-tab clicks set this before calling loadData. loadRankBooks treats 0 as
     * day, 1 as week and every other value as month.
     */
    @JvmField
    var rankType = 0  // 0=日榜, 1=周榜, 2=月榜

    /**
     * Each tab click reruns the whole of loadData, so the banner, the category grid and both book
     * grids are rebuilt, not just the ranking.
     */
    override fun bindListeners() {
        binding.llSearch.setOnClickListener {
            SearchActivity.start(requireContext(), "", true)
        }
        binding.llMale.setOnClickListener(SettingClickListener(this, 12))
        binding.llLianzai.setOnClickListener {
            rankType = 0
            loadData()
        }
        binding.llXinshu.setOnClickListener {
            rankType = 1
            loadData()
        }
        binding.llWanjie.setOnClickListener {
            rankType = 2
            loadData()
        }
    }

    /** 精选的书只有书名和作者：像分类里的书一样按书名搜索 */
    private fun openBook(book: CustomBookBean) = SearchActivity.start(requireContext(), book.title, true)

    /**
     * Per-fragment flag: once set, later SHOW_INSERT events on this instance do nothing.
     */
    private var insertAdShown = false
    private var adExposureIds = HashSet<Int>()
    @SuppressLint("NotifyDataSetChanged")
    override fun observeEvents() {
        // Acts only on event value 0 when the ad_config flag open_insert_ad is true. With a stored
        // count of 0, it only bumps the count, so the first qualifying event shows no dialog. With
        // counts from 1 up to insert_times (default 3), it shows the dialog and bumps the count. A
        // count of 4 or more, with the default, shows nothing.
        val showInsertObserver = Observer<Int> {
            if (it==0 && !insertAdShown) {
                if (
                    App.instance!!.getSharedPreferences("ad_config", Context.MODE_PRIVATE).getBoolean("open_insert_ad", false)
                ) {
                        if (PreferenceUtils.getInsertCount(App.instance!!) == 0) {
                            insertAdShown = true
                            PreferenceUtils.setInsertCount(App.instance!!,PreferenceUtils.getInsertCount(App.instance!!) +1)
                        } else if (PreferenceUtils.getInsertCount(App.instance!!) <=
                            App.instance!!.getSharedPreferences("ad_config", Context.MODE_PRIVATE).getInt("insert_times", 3)) {
                            adExposureIds = HashSet<Int>()
                            adExposureIds.add(6)
                            adExposureIds.remove(6)
                            AdSdkDialog(requireActivity(), 360) {
                                adExposureIds.remove(it)
                            }.show()
                            // Each shown dialog counts, once per fragment, so insert_times applies.
                            insertAdShown = true
                            PreferenceUtils.setInsertCount(App.instance!!,PreferenceUtils.getInsertCount(App.instance!!) +1)
                            // MainActivity's flag is set as well as this fragment's, so the
                            // activity can also tell that a dialog was shown.
                            mainActivity!!.insertAdShown = true
                        }
                }

            }

        }
        // javaObjectType gives the boxed Integer class, matching the type under which the bus
        // delivers values for this key.
        val showInsert: Observable<Int> = LiveEventBus.get("SHOW_INSERT", Int::class.javaObjectType)
        // Observing with the fragment as owner ties delivery to the fragment's lifecycle.
        showInsert.observe(this, showInsertObserver)

        // Rebuilds the page for the newly chosen gender. shownTitles is cleared here, and loadData
        // clears it again itself.
        val changeMaleLikeObserver = Observer<Boolean> {
            binding.tvMale.text = if (PreferenceUtils.getGender(activity) == 0)"男生" else if (PreferenceUtils.getGender(activity) == 1) "女生" else "不限"
            setList.clear()
            llList.clear()
            shownTitles.clear()

            loadData()
        }
        val changeMaleLike: Observable<Boolean> = LiveEventBus.get("CHANGE_MALE_LIKE", Boolean::class.javaObjectType)
        changeMaleLike.observe(this, changeMaleLikeObserver)
    }


    private var allBooks: MutableList<CustomBookBean> = mutableListOf()



    /**
     * 加载排行榜数据
     */
    fun loadRankBooks(): MutableList<CustomBookBean>{
        // The selected tab's text is 17 dp and fake-bold with its underline view visible. The
        // other two drop to 15 dp, plain, with their underline views invisible but still taking up
        // their space.
        when (rankType) {
            0 -> {  // 日榜
                binding.tvLianzai.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)
                binding.tvXinshu.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                binding.tvWanjie.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                binding.tvLianzai.getPaint().setFakeBoldText(true)
                binding.tvXinshu.getPaint().setFakeBoldText(false)
                binding.tvWanjie.getPaint().setFakeBoldText(false)
                binding.vLianzai.visible()
                binding.vXinshu.invisible()
                binding.vWanjie.invisible()
            }

            1 -> {  // 周榜
                binding.tvLianzai.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                binding.tvXinshu.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)
                binding.tvWanjie.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                binding.tvLianzai.getPaint().setFakeBoldText(false)
                binding.tvXinshu.getPaint().setFakeBoldText(true)
                binding.tvWanjie.getPaint().setFakeBoldText(false)
                binding.vLianzai.invisible()
                binding.vXinshu.visible()
                binding.vWanjie.invisible()
            }

            else -> {  // 月榜
                binding.tvLianzai.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                binding.tvXinshu.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                binding.tvWanjie.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)
                binding.tvLianzai.getPaint().setFakeBoldText(false)
                binding.tvXinshu.getPaint().setFakeBoldText(false)
                binding.tvWanjie.getPaint().setFakeBoldText(true)
                binding.vLianzai.invisible()
                binding.vXinshu.invisible()
                binding.vWanjie.visible()
            }
        }
        // Only gender 1 reads the female_* files. Any other gender reads male_*. Within each
        // branch, rankType 0 maps to ri, 1 to zhou and any other value to yue.
        val jsonString = if (PreferenceUtils.getGender(App.instance!!) == 1) {
            when (rankType) {
                0 ->  App.instance!!.assets.open("extraData${File.separator}female_ri.json")  // 女生日榜
                    .bufferedReader().use { it.readText() }
                1 ->  App.instance!!.assets.open("extraData${File.separator}female_zhou.json")  // 女生周榜
                    .bufferedReader().use { it.readText() }
                else -> App.instance!!.assets.open("extraData${File.separator}female_yue.json")  // 月榜
                    .bufferedReader().use { it.readText() }
            }
        } else {
            // 男生榜单
            when (rankType) {
                0 -> App.instance!!.assets.open("extraData${File.separator}male_ri.json")  // 男生日榜
                    .bufferedReader().use { it.readText() }
                1 ->  App.instance!!.assets.open("extraData${File.separator}male_zhou.json")  // 男生周榜
                    .bufferedReader().use { it.readText() }
                else ->  App.instance!!.assets.open("extraData${File.separator}male_yue.json")  // 月榜
                    .bufferedReader().use { it.readText() }
            }
        }

        // 解析JSON数据
        allBooks = JSON.parseArray(jsonString, CustomBookBean::class.java)
        // Books whose title is already in shownTitles are removed before picking, using the same
        // iterator removal as the lower grid.
        val iterator = allBooks.iterator()
        while (iterator.hasNext()) {
            val book = iterator.next()
            if (shownTitles.contains(book.title)) iterator.remove()
        }
        // keep indexes the filtered allBooks. Each chosen title goes into shownTitles so the lower
        // grid built afterwards in loadData skips it.
        val keep = pickIndices(9, allBooks.size)
        val rankBooks = ArrayList<CustomBookBean>()
        keep.forEach {
            shownTitles.add(allBooks[it].title)
            rankBooks.add(allBooks[it])
        }

        return rankBooks
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host activity must be a MainActivity, or this cast throws ClassCastException when
        // the fragment is created.
        mainActivity = activity as MainActivity
    }

    override fun onViewCreated(view: View) {
        arguments?.let {

        }
    }

    override fun onDestroyView() {
        // A disposed CompositeDisposable disposes anything added to it later straight away, so it
        // stays unusable if this fragment's view is created again.
        disposables.dispose()
        super.onDestroyView()

    }

    override fun onResume() {
        super.onResume()
    }

    companion object {
        @JvmField
        val bindingDelegates = arrayOf<KProperty<Any>>()
    }
}
