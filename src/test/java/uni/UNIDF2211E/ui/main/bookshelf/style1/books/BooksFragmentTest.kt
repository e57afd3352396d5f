/*
 * Tests the bookshelf fragment inside the main screen through the Screens rule: the empty hint,
 * the more menu, selecting, caching and removing books, group management and recent reading. Each
 * test seeds the database through appDb, clicks views in the fragment, the main screen or a
 * dialog, and waits with screens.until for the expected state.
 */
package uni.UNIDF2211E.ui.main.bookshelf.style1.books

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.example.flutter_utilapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import uni.UNIDF2211E.Screens
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.data.entities.Book
import uni.UNIDF2211E.data.entities.BookChapter
import uni.UNIDF2211E.data.entities.ReadRecord
import uni.UNIDF2211E.fragment
import uni.UNIDF2211E.tap
import uni.UNIDF2211E.ui.about.ReadRecordActivity
import uni.UNIDF2211E.ui.book.group.GroupEditDialog
import uni.UNIDF2211E.ui.book.group.GroupManageDialog
import uni.UNIDF2211E.ui.book.local.ImportBookActivity
import uni.UNIDF2211E.ui.replace.PurifyRuleActivity
import uni.UNIDF2211E.ui.replace.ReplaceRuleActivity

@RunWith(RobolectricTestRunner::class)
class BooksFragmentTest {

    @get:Rule
    val screens = Screens()

    private fun book(n: Int) = Book(bookUrl = "https://books.example/$n", name = "书$n", author = "甲", totalChapterNum = 1)

    /** 空书架显示提示，点提示重新载入 */
    @Test
    fun emptyShelfShowsTheHintAndRefreshes() {
        // The book is inserted only after the empty hint appears, so the hint click must reload
        // the shelf for the adapter to show one item.
        val shelf = screens.main().fragment<BooksFragment>()
        screens.until { shelf.binding.tvEmpty.visibility == View.VISIBLE }
        appDb.bookDao.insert(book(1))
        shelf.binding.tvEmpty.performClick()
        screens.until { shelf.binding.tvEmpty.visibility == View.GONE }
        assertEquals(1, shelf.booksAdapter!!.itemCount)
    }

    /** “更多”菜单的四项 */
    @Test
    fun moreMenuEntriesOpenTheirScreens() {
        val shelf = screens.main().fragment<BooksFragment>()
        val expected = listOf(
            R.id.ll_import_by_local to ImportBookActivity::class.java.name,
            R.id.ll_replace to ReplaceRuleActivity::class.java.name,
            R.id.ll_pinbi to PurifyRuleActivity::class.java.name,
        )
        // The menu is opened again for each entry and must be showing before the entry is clicked;
        // each entry must start its own screen.
        for ((id, screen) in expected) {
            shelf.binding.ivMore.performClick()
            assertTrue(shelf.moreMenu!!.isShowing)
            shelf.moreMenu!!.contentView.findViewById<View>(id)!!.performClick()
            assertEquals(screen, screens.next().component!!.className)
        }
        shelf.binding.ivMore.performClick()
        // The layout entry opens an OptionsDialog instead of starting a screen.
        shelf.moreMenu!!.contentView.findViewById<View>(R.id.ll_buju)!!.performClick()
        assertTrue(ShadowDialog.getLatestDialog() is dialog.OptionsDialog)
    }

    /** 多选：全选后缓存（章节存进缓存），再全选后移出书架 */
    @Test
    fun selectAllCachesAndRemoves() {
        appDb.bookDao.insert(book(1), book(2))
        appDb.bookChapterDao.insert(BookChapter("https://books.example/res/forbid.json", "第1章", "https://books.example/1", 0))
        val main = screens.main()
        val shelf = main.fragment<BooksFragment>()
        screens.until { shelf.booksAdapter!!.itemCount == 2 }
        shelf.binding.ivSelect.performClick()
        screens.idle()
        assertEquals(View.VISIBLE, main.binding.llSelect.visibility)
        main.binding.tvSelectAll.performClick()
        screens.idle()
        // Selecting all marks both shelf books.
        assertEquals(2, main.selectedCount)
        main.binding.tvCache.performClick()
        screens.confirm()
        screens.until { appDb.cacheDao.get("chapter:https://books.example/1#0") != null }

        // The second round starts selection again and selects all books again before delete and
        // confirm, then waits until no book is left in the database.
        shelf.binding.ivSelect.performClick()
        main.binding.tvSelectAll.performClick()
        screens.idle()
        shelf.binding.tvDelete.performClick()
        screens.confirm()
        screens.until { appDb.bookDao.all.isEmpty() }
    }

    /** 分组管理：添加的分组点开改名，再删除 */
    @Test
    fun groupManagerAddsRenamesAndDeletesAGroup() {
        val manager = screens.addGroup("玄幻")
        // Taps the first group row and returns the newest GroupEditDialog among the manager's
        // child fragments, so a second call gets a new editor.
        fun editor(): GroupEditDialog {
            manager.binding.recyclerView.tap(0)
            screens.idle()
            return manager.childFragmentManager.fragments.filterIsInstance<GroupEditDialog>().last()
        }
        editor().binding.run {
            assertEquals("玄幻", tvGroupName.text.toString())
            tvGroupName.setText("仙侠")
            tvOk.performClick()
        }
        // The rename counts only once the first row shows "仿侠"; deleting then needs the positive
        // button of the alert dialog.
        screens.until { manager.adapter.getItem(0)?.groupName == "仙侠" }
        editor().binding.tvDelete.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        screens.until { manager.adapter.itemCount == 0 }
    }

    /** 最近阅读打开浏览记录，清空后记录没了 */
    @Test
    fun recentReadingOpensTheRecordsAndClears() {
        // A single read record makes the history row visible; the records screen must list one
        // item, and after clear and confirm none.
        appDb.readRecordDao.insert(ReadRecord("书1", "https://books.example/1", 1))
        val shelf = screens.main().fragment<BooksFragment>()
        screens.until { shelf.binding.llHistory.visibility == View.VISIBLE }
        shelf.binding.tvHistory.performClick()
        val records = screens.follow<ReadRecordActivity>()
        screens.until { records.adapter.itemCount == 1 }
        records.binding.tvClear.performClick()
        screens.confirm()
        screens.until { records.adapter.itemCount == 0 }
    }
}
