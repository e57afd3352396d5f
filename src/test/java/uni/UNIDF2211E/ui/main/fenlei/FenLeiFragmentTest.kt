/*
 * Exercises the category tab and the per-category list screen under Robolectric, first against
 * files served from a temporary folder and then with the server stopped or slowed. The first test
 * builds a 25-book catalogue, serves it through the Screens rule, and walks the male pane through
 * loading two pages, opening and shelving a book, and switching to a category with no books. The
 * other tests check three things. Each grid cell must ask with its own gender. A stopped server
 * must lead to a list that comes from inside the app. A reply that arrives after the screen is
 * destroyed must raise no RxJava error.
 */
package uni.UNIDF2211E.ui.main.fenlei

import android.content.Intent
import android.view.View
import com.example.flutter_utilapp.R
import com.sun.net.httpserver.HttpServer
import io.reactivex.plugins.RxJavaPlugins
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import uni.UNIDF2211E.Screens
import uni.UNIDF2211E.TestEnv
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.fragment
import uni.UNIDF2211E.tap
import uni.UNIDF2211E.ui.book.info.BookInfoActivity
import util.PreferenceUtils
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch

@RunWith(RobolectricTestRunner::class)
class FenLeiFragmentTest {

    @get:Rule
    val screens = Screens()

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Reduces the fragment's loaded books to their names in load order, so the assertions compare
     * plain strings.
     */
    private fun books(fragment: SubAllTypeCategoryFragment) = fragment.books.map { it.name }

    /** 男生浏览：第一个分类 25 本书分两页，书的详情带简介、封面和最新章节；没有书的分类显示空白页 */
    @Test
    fun maleBrowserPagesOpensBooksAndShowsAnEmptyCategory() {
        // Twenty-five entries are more than the first load takes: the first wait sees 20 and only
        // a scroll brings the other 5. Entry i is titled 玄幻i and carries intro i, cover m{i}.png
        // and chapter i, so row 24 is book 25.
        val catalogue = JSONArray()
        for (i in 1..25) catalogue.put(
            JSONObject().put("_id", "m$i").put("title", "玄幻$i").put("author", "作者$i").put("lastChapter", "第${i}章")
                .put("cover", "/cover/m$i.png").put("shortIntro", "简介$i").put("gender", "male").put("type", "hot")
                .put("major", "玄幻").put("minor", "").put("minorCate", "玄幻").put("tags", JSONArray())
        )
        // The statistics file from test resources is copied to the same relative path under the
        // folder that screens.serve then serves as its root.
        File(folder.root, "cats/lv2").mkdirs()
        File("src/test/resources/server/cats/lv2/statistics").copyTo(File(folder.root, "cats/lv2/statistics"))
        File(folder.root, "catalogue.json").writeText(catalogue.toString())
        screens.serve(folder.root)
        // Main tab 2 hosts FenLeiFragment; single() fails the test unless its child manager holds
        // exactly one fragment, the male pane.
        val male = screens.main(2).fragment<FenLeiFragment>().childFragmentManager.fragments.single() as FenLeiMaleFragment
        val adapter = male.subCategoryAdapter!!
        // Loading is asynchronous, so the test waits rather than asserting; 20 of the 25 served
        // entries arrive before any scroll.
        screens.until { adapter.getContentItemCount() == 20 }
        // Scrolling far past the end asks for the next page, after which the count must reach all
        // 25.
        male.binding.refreshRecyclerView.binding.recyclerView.scrollBy(0, 100_000)
        screens.until { adapter.getContentItemCount() == 25 }

        // Position 24 is the last row, built with i = 25, so the detail screen must show 简介25.
        male.binding.refreshRecyclerView.binding.recyclerView.tap(24)
        val info = screens.follow<BookInfoActivity>()
        screens.until { info.binding.tvIntro.text == "简介25" }
        // The shelf button stores the book, and the wait on the table size confirms one row before
        // it is read.
        info.binding.tvShelf.performClick()
        screens.until { appDb.bookDao.all.size == 1 }
        val book = appDb.bookDao.all.single()
        assertEquals("第25章", book.latestChapterTitle)
        // Only the suffix is compared, so whatever the stored URL puts in front of the served
        // relative path does not matter.
        assertTrue(book.coverUrl!!.endsWith("/cover/m25.png"))

        // Row 1 of the rank list is 奇幻, and none of the 25 entries has that major, so the empty
        // view shows and the adapter drops to 0.
        male.binding.rankList.tap(1, R.id.fl_parent)
        screens.until { male.binding.refreshRecyclerView.emptyView!!.visibility == View.VISIBLE }
        assertEquals("奇幻", male.categoryName)
        assertEquals(0, adapter.getContentItemCount())
    }

    /** 全部分类：女生分类按女生要书，男生分类按男生要书 */
    @Test
    fun categoriesUnderAllAskForTheirOwnGender() {
        // The gender preference is written before the main screen is created, so the grid reads it
        // on its first load.
        PreferenceUtils.setGender(TestEnv.app, 2)
        val grid = screens.main(2).fragment<FenLeiFragment>().binding.rvCategory
        screens.until { grid.adapter?.itemCount == 20 }
        // Each pair is a grid position and the first book name expected there: position 13 must
        // yield a 古代言情 book and position 0 a 玄幻 book, which shows that each request carried its
        // own category's gender.
        for ((position, expected) in listOf(13 to "古代言情热门之书1", 0 to "玄幻热门之书1")) {
            grid.tap(position, R.id.fl_parent)
            val child = screens.follow<FenLeiChildActivity>()
            // The child manager can hold several SubAllTypeCategoryFragment pages, so the test
            // reads only the resumed one.
            val list = child.fragment<RankAllTypeCategoryFragment>().childFragmentManager.fragments
                .filterIsInstance<SubAllTypeCategoryFragment>().first { it.isResumed }
            screens.until { books(list).isNotEmpty() }
            assertEquals(expected, books(list).first())
        }
    }

    /** 服务器连不上时，分类榜单改用内置书单 */
    @Test
    fun offlineCategoryFallsBackToTheBundledList() {
        // With the shared server stopped every request fails, so the books must come from inside
        // the app; none may carry the server's 热门之书 names.
        screens.server!!.stop()
        val child = screens.open(FenLeiChildActivity::class.java, Intent(TestEnv.app, FenLeiChildActivity::class.java)
            .putExtra("name", "都市").putExtra("gender", "male"))
        val list = child.fragment<RankAllTypeCategoryFragment>().childFragmentManager.fragments
            .filterIsInstance<SubAllTypeCategoryFragment>().first()
        screens.until { books(list).isNotEmpty() }
        assertTrue(books(list).none { it.contains("热门之书") })
    }

    /** 榜单还没回来就离开：回来的结果不再交给已关掉的列表 */
    @Test
    fun leavingBeforeTheListArrivesDropsIt() {
        // The latch keeps the handler blocked until the activity is destroyed, so the reply always
        // lands after teardown. The global RxJava handler collects errors instead of letting them
        // crash, and the test expects none.
        val answer = CountDownLatch(1)
        val errors = ArrayList<Throwable>()
        RxJavaPlugins.setErrorHandler { errors.add(it) }
        // Port 0 lets the system pick a free port, which is read back from slow.address for
        // pointAt.
        val slow = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        slow.createContext("/") { exchange ->
            answer.await()
            val body = """{"ok":true,"books":[]}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        slow.start()
        TestEnv.pointAt("http://127.0.0.1:${slow.address.port}")
        // setup, pause, stop and destroy run the whole lifecycle while the request is still
        // waiting on the latch.
        Robolectric.buildActivity(FenLeiChildActivity::class.java, Intent(TestEnv.app, FenLeiChildActivity::class.java)
            .putExtra("name", "都市").putExtra("gender", "male")).setup().pause().stop().destroy()
        answer.countDown()
        // The condition never holds, so the looper runs for the full 1000 ms, giving the late
        // reply time to arrive and any error time to reach the handler.
        TestEnv.runUntil(1000) { false }
        // The handler is reset before the assertion, so a failing check does not leave the
        // collecting handler installed for later tests.
        RxJavaPlugins.reset()
        slow.stop(0)
        assertEquals(listOf<Throwable>(), errors)
    }
}
