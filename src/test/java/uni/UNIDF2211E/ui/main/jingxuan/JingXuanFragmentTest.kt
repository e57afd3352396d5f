/*
 * Checks the featured tab on main tab 1 under Robolectric. The gender popup changes the tab's
 * lists. Each search box, category card, book list and banner entry must start the right screen
 * with the right extras. The interstitial ad must follow the stored shown count. Started intents
 * are read with screens.next() straight after each tap.
 */
package uni.UNIDF2211E.ui.main.jingxuan

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.example.flutter_utilapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uni.UNIDF2211E.Screens
import uni.UNIDF2211E.TestEnv
import uni.UNIDF2211E.fragment
import uni.UNIDF2211E.tap
import uni.UNIDF2211E.data.bean.CustomBookBean
import uni.UNIDF2211E.ui.adapter.Grid2Adapter
import uni.UNIDF2211E.ui.book.search.SearchActivity
import uni.UNIDF2211E.ui.main.fenlei.FenLeiChildActivity
import util.PreferenceUtils

@RunWith(RobolectricTestRunner::class)
class JingXuanFragmentTest {

    @get:Rule
    val screens = Screens()

    /** 精选的分类、榜单与书单，换成女生后按女生重排 */
    @Test
    fun listsFollowTheRankTabAndTheGender() {
        val page = screens.main(1).fragment<JingXuanFragment>()
        assertEquals("男生", page.binding.tvMale.text)
        // In the male state the top grid holds 8 cards and the 完结 list 9; after switching to
        // female the top grid drops to 4.
        assertEquals(8, page.binding.rvTop.adapter!!.itemCount)
        assertEquals(9, page.binding.rvWanjie.adapter!!.itemCount)
        page.binding.llWanjie.performClick()
        assertEquals(View.VISIBLE, page.binding.vWanjie.visibility)

        page.binding.llMale.performClick()
        // The gender choice lives in the popup opened by llMale, and picking ll_female must store
        // gender 1 in preferences.
        page.genderPopup!!.contentView.findViewById<View>(R.id.ll_female)!!.performClick()
        screens.until { page.binding.tvMale.text == "女生" }
        assertEquals(1, PreferenceUtils.getGender(TestEnv.app))
        assertEquals(4, page.binding.rvTop.adapter!!.itemCount)
    }

    /** 搜索框、分类卡片、“更多”、两个书单和轮播图 */
    @Test
    fun searchCategoriesAndBooksOpenTheirScreens() {
        val main = screens.main(1)
        val page = main.fragment<JingXuanFragment>()
        page.binding.llSearch.performClick()
        assertEquals(SearchActivity::class.java.name, screens.next().component!!.className)

        page.binding.rvTop.tap(0, R.id.ll_parent)
        val category = screens.next()
        assertEquals("玄幻" to "male", category.getStringExtra("name") to category.getStringExtra("gender"))
        assertEquals(FenLeiChildActivity::class.java.name, category.component!!.className)
        // Card 7 is the last of the eight, and instead of starting an activity it moves the main
        // pager to page 2.
        page.binding.rvTop.tap(7, R.id.ll_parent)
        assertEquals(2, main.binding.mainContent.viewPager.currentItem)

        // 书单和轮播图里的书各按自己的书名搜索
        val banner = page.binding.bannerFind
        // The expected books are read from the adapters before any tap: one from each book list
        // and the banner's current real item. The check therefore holds whatever data was served.
        val books = listOf(page.grid3Adapter.books[0], (page.binding.rvKk.adapter as Grid2Adapter).books[1],
            banner.adapter.getRealData(banner.viewPager2.currentItem) as CustomBookBean)
        // Each tap is wrapped in a lambda, so map can run it and collect the next started intent
        // in the same order as books.
        val taps = listOf({ page.binding.rvWanjie.tap(0) }, { page.binding.rvKk.tap(1) },
            { (banner.viewPager2.getChildAt(0) as RecyclerView).tap(banner.viewPager2.currentItem) })
        val searched = taps.map { tap -> tap(); screens.next() }
        assertEquals(List(3) { SearchActivity::class.java.name }, searched.map { it.component!!.className })
        assertEquals(books.map { it.title }, searched.map { it.getStringExtra("key") })
    }

    /** 精选出现时弹插屏（替身没有广告），次数超过 insert_times 后不弹 */
    @Test
    fun showingTheTabRunsTheInterstitialUpToItsTimes() {
        // The ad switch is written straight into ad_config. With a stored count of 4, showing the
        // tab brings no ad. After the count is lowered to 1, leaving and returning shows one ad
        // and raises the count to 2.
        TestEnv.app.getSharedPreferences("ad_config", 0).edit().putBoolean("open_insert_ad", true).commit()
        PreferenceUtils.setInsertCount(TestEnv.app, 4)
        val main = screens.main(1)
        assertFalse(main.insertAdShown)
        PreferenceUtils.setInsertCount(TestEnv.app, 1)
        // Switching to tab 0 and back to tab 1 makes the featured tab show again; idle lets the
        // posted work run before the check.
        main.binding.llTab0.performClick()
        main.binding.llTab1.performClick()
        screens.idle()
        assertTrue(main.insertAdShown)
        // 弹过的次数记下来，insert_times 才管得住
        assertEquals(2, PreferenceUtils.getInsertCount(TestEnv.app))
    }
}
