/*
 * Searches from the shelf through Screens rule helpers. One stored SearchBook is inserted, search
 * is opened from BooksFragment's icon, and two searches are run: one finds the book and one finds
 * nothing. The test then checks that both entries appear in the history and that clearing it hides
 * the history block.
 */
package uni.UNIDF2211E.ui.book.search

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uni.UNIDF2211E.Screens
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.data.entities.SearchBook
import uni.UNIDF2211E.fragment
import uni.UNIDF2211E.ui.main.bookshelf.style1.books.BooksFragment

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    @get:Rule
    val screens = Screens()

    /**
     * Types the key, starts the search and follows to ResultActivity. It waits until the state
     * label reads "已搜索完毕!", so the count returned is final.
     */
    private fun search(page: SearchActivity, key: String): Int {
        page.binding.searchInput.setText(key)
        page.binding.tvSearch.performClick()
        val result = screens.follow<ResultActivity>()
        screens.until { result.binding.tvSearchState.text == "已搜索完毕!" }
        return result.binding.recyclerView.adapter!!.itemCount
    }

    /** 从书架搜索：找到记下的书，找不到的为空；两次都记入历史，清除后历史收起 */
    @Test
    fun searchFindsStoredBooksKeepsHistoryAndClears() {
        appDb.searchBookDao.insert(SearchBook("https://books.example/1", "玄幻热门之书1", "作者1"))
        screens.main().fragment<BooksFragment>().binding.ivSearch.performClick()
        val page = screens.follow<SearchActivity>()
        assertEquals(1, search(page, "玄幻"))
        assertEquals(0, search(page, "没有这本书"))
        assertEquals(2, page.binding.flHistory.childCount)
        page.binding.tvClearHistory.performClick()
        screens.confirm()
        assertEquals(View.GONE, page.binding.llHistory.visibility)
    }
}
