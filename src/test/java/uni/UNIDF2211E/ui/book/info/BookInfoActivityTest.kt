/*
 * Tests BookInfoActivity through the Screens rule, which serves the local server and clears the
 * tables around each test. open starts the screen with extras like those a category list passes
 * and waits until the name is shown. The tests cover the shelf and read buttons, changing source,
 * choosing a group, editing the cover and opening an audio book.
 */
package uni.UNIDF2211E.ui.book.info

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uni.UNIDF2211E.Screens
import uni.UNIDF2211E.TestEnv
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.data.entities.Book
import uni.UNIDF2211E.data.entities.SearchBook
import uni.UNIDF2211E.tap
import uni.UNIDF2211E.ui.book.audio.AudioPlayActivity
import uni.UNIDF2211E.ui.book.changecover.ChangeCoverDialog
import uni.UNIDF2211E.ui.book.changesource.ChangeSourceActivity
import uni.UNIDF2211E.ui.book.group.GroupSelectDialog
import uni.UNIDF2211E.ui.book.info.edit.BookInfoEditActivity
import uni.UNIDF2211E.ui.book.read.ReadBookActivity

@RunWith(RobolectricTestRunner::class)
class BookInfoActivityTest {

    @get:Rule
    val screens = Screens()

    private val url = "https://books.example/1"

    /** 像分类榜单那样打开书的详情 */
    private fun open(): BookInfoActivity {
        val info = screens.open(
            BookInfoActivity::class.java, Intent(TestEnv.app, BookInfoActivity::class.java)
                .putExtra("bookUrl", url).putExtra("name", "书一").putExtra("author", "甲").putExtra("intro", "简介")
        )
        // Waiting for the name ensures the screen has bound its book before any button is pressed.
        screens.until { info.binding.tvName.text == "书一" }
        return info
    }

    /** 加入书架、移出书架，开始阅读把书放上书架并打开阅读页 */
    @Test
    fun shelfButtonAddsAndRemovesAndReadOpensTheReader() {
        val info = open()
        info.binding.tvShelf.performClick()
        // The shelf button's label changing to its remove text shows the add finished; the intro
        // from the Intent is stored with the book.
        screens.until { info.binding.tvShelf.text == "移出书架" }
        assertEquals("简介", appDb.bookDao.getBook(url)!!.intro)
        info.binding.tvShelf.performClick()
        // A second click removes the book from the shelf again.
        screens.until { appDb.bookDao.getBook(url) == null }
        info.binding.tvRead.performClick()
        // Read puts the book back on the shelf; next then takes the reader Intent, which must
        // carry the same bookUrl.
        screens.until { appDb.bookDao.getBook(url) != null }
        val reader = screens.next()
        assertEquals(ReadBookActivity::class.java.name, reader.component!!.className)
        assertEquals(url, reader.getStringExtra("bookUrl"))
    }

    /** 换源：列出同名同作者的其他来源，选一个换掉书架上的书 */
    @Test
    fun changeSourceReplacesTheShelfBook() {
        // The book is on the shelf and one search result from elsewhere has the same name and
        // author, so the change-source list is expected to show one row.
        appDb.bookDao.insert(Book(url, name = "书一", author = "甲"))
        appDb.searchBookDao.insert(SearchBook("https://other.example/1", "书一", "甲", originName = "别处"))
        open().binding.tvChangeSource.performClick()
        val change = screens.follow<ChangeSourceActivity>()
        screens.until { change.binding.recyclerView.adapter!!.itemCount == 1 }
        // Tapping that row swaps the shelf entry: the other URL is stored and the original URL is
        // gone.
        change.binding.recyclerView.tap(0)
        screens.until { appDb.bookDao.getBook("https://other.example/1") != null }
        assertNull(appDb.bookDao.getBook(url))
    }

    /** 分组：书架“分组”里添加的分组，在书的信息里选中，书架上的书记下它 */
    @Test
    fun groupAddedOnTheShelfIsPickedAndStoredOnTheBook() {
        // The group is created through the shelf screen before the book is inserted, so the group
        // select list can offer it.
        screens.addGroup("玄幻")
        appDb.bookDao.insert(Book(url, name = "书一", author = "甲"))
        val info = open()
        info.binding.tvGroup.performClick()
        screens.idle()
        val dialog = info.supportFragmentManager.fragments.filterIsInstance<GroupSelectDialog>().single()
        screens.until { dialog.binding.recyclerView.adapter!!.itemCount == 1 }
        dialog.binding.recyclerView.tap(0)
        dialog.binding.tvOk.performClick()
        // Choosing the only group and pressing OK is expected to store 1 in the book's group
        // field.
        screens.until { appDb.bookDao.getBook(url)!!.group == 1L }
    }

    /** 书架上的书点封面编辑书的信息（不在书架上的不打开），换封面从其他来源的封面里选 */
    @Test
    fun coverOpensTheEditorAndChangeCover() {
        // The book is not on the shelf yet, so a cover tap is expected to start nothing.
        open().binding.ivCover.performClick()
        screens.idle()
        assertNull(shadowOf(TestEnv.app).nextStartedActivity)
        // Once the book is shelved and a search result has a cover, a newly opened info screen
        // opens the editor on a cover tap.
        appDb.bookDao.insert(Book(url, name = "书一", author = "甲"))
        appDb.searchBookDao.insert(SearchBook("https://other.example/1", "书一", "甲", coverUrl = "https://other.example/c.png"))
        open().binding.ivCover.performClick()
        val edit = screens.follow<BookInfoEditActivity>()
        screens.until { edit.binding.tieBookName.text.toString() == "书一" }
        edit.binding.tvChangeCover.performClick()
        screens.idle()
        val covers = edit.supportFragmentManager.fragments.filterIsInstance<ChangeCoverDialog>().single()
        screens.until { covers.binding.recyclerView.adapter!!.itemCount == 1 }
        // Tapping the single cover copies that search result's cover URL into the edit field.
        covers.binding.recyclerView.tap(0)
        assertEquals("https://other.example/c.png", edit.binding.tieCoverUrl.text.toString())
    }

    /** 有声书打开听书页；听书页的“详情”关掉底下的详情页再打开一个 */
    @Test
    fun audioBookOpensThePlayer() {
        // With type 1, Read is expected to open AudioPlayActivity rather than ReadBookActivity.
        appDb.bookDao.insert(Book(url, name = "书一", author = "甲", type = 1))
        val info = open()
        info.binding.tvRead.performClick()
        val player = screens.follow<AudioPlayActivity>()
        player.binding.tvInfo.performClick()
        // isFinishing confirms the first info screen was closed, and next confirms that a new
        // BookInfoActivity was started in its place.
        assertTrue(info.isFinishing)
        assertEquals(BookInfoActivity::class.java.name, screens.next().component!!.className)
    }
}
