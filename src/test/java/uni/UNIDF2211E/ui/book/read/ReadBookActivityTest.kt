/*
 * Runs the reading screen end to end under Robolectric, starting from a TXT book. Each test writes
 * three chapters into a temporary folder, imports the file through ImportBookActivity, and opens
 * ReadBookActivity with the stored book's URL, just as openBook does. Small helpers act as the
 * user: they tap fractions of the read view, press menu and popup entries, lay out list rows by
 * hand, pick from list dialogs and play out screens started for a result. Each step waits on
 * TestEnv.runUntil before the next one, and every controller made through build is torn down
 * newest-first by close. Assertions read the page text and its translationY, preferences,
 * ReadBookConfig and AppConfig fields, and database rows.
 */
package uni.UNIDF2211E.ui.book.read

import android.app.Activity
import android.speech.tts.TextToSpeech
import android.text.Selection
import android.text.Spannable
import android.view.Menu
import android.view.inputmethod.EditorInfo
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuItemImpl
import model.ReadAloud
import uni.UNIDF2211E.data.entities.Bookmark
import uni.UNIDF2211E.help.ReadBookConfig
import uni.UNIDF2211E.ui.book.bookmark.AllBookmarkActivity
import uni.UNIDF2211E.ui.book.bookmark.BookmarkDetailActivity
import uni.UNIDF2211E.ui.book.bookmark.BookmarkDialog
import uni.UNIDF2211E.ui.book.read.config.AutoReadDialog
import uni.UNIDF2211E.ui.book.read.config.ReadAloudDialog
import uni.UNIDF2211E.ui.book.read.config.ReadLightDialog
import uni.UNIDF2211E.ui.book.searchContent.SearchContentActivity
import uni.UNIDF2211E.ui.book.toc.ChapterListFragment
import uni.UNIDF2211E.ui.book.toc.TocActivity
import uni.UNIDF2211E.ui.dict.DictDialog
import uni.UNIDF2211E.ui.replace.edit.ReplaceEditActivity
import android.content.pm.ActivityInfo
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.EditText
import android.widget.NumberPicker
import dialog.StyleDialog
import uni.UNIDF2211E.ui.book.read.config.BgTextConfigDialog
import uni.UNIDF2211E.ui.book.read.config.ReadStyleDialog
import uni.UNIDF2211E.ui.font.FontSelectDialog
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import android.preference.PreferenceManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.AppConfig
import app.listeners.BookmarkDismissListener
import com.example.flutter_utilapp.R
import model.ReadAloudConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import uni.UNIDF2211E.TestEnv
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.data.entities.Book
import uni.UNIDF2211E.data.entities.BookChapter
import uni.UNIDF2211E.data.entities.SearchBook
import uni.UNIDF2211E.data.entities.TxtTocRule
import uni.UNIDF2211E.ui.book.changesource.ChangeChapterSourceDialog
import uni.UNIDF2211E.ui.book.local.ImportBookActivity
import uni.UNIDF2211E.ui.book.read.config.ClickActionConfigDialog
import uni.UNIDF2211E.ui.book.read.config.ReadProgressDialog
import uni.UNIDF2211E.ui.book.read.config.ReadSettingDialog
import uni.UNIDF2211E.ui.book.read.config.TipConfigDialog
import uni.UNIDF2211E.ui.book.read.config.TocRegexDialog
import uni.UNIDF2211E.ui.widget.dialog.TextDialog
import java.io.File

/** The reader, with a TXT book imported through 本地导入 and opened as the shelf opens it. */
@RunWith(RobolectricTestRunner::class)
class ReadBookActivityTest {

    /**
     * Gives each test fresh folders for the book, for served files and for picked images, so no
     * test reads another's files.
     */
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Reassigned by open, so after a reopen the activity and page getters below refer to the new
     * instance.
     */
    private lateinit var reader: ActivityController<ReadBookActivity>
    /**
     * Holds every controller made by build, in creation order, so close can stop them newest
     * first.
     */
    private val screens = ArrayList<ActivityController<*>>()
    /**
     * A getter, read again on every use, so it follows whatever instance reader holds after
     * recreate or open.
     */
    private val activity get() = reader.get()
    /**
     * The tests use this view's translationY as the place within the chapter: it changes as pages
     * turn and is compared across reopen and recreate.
     */
    private val page get() = activity.binding.readView.textView

    /**
     * setup() takes the screen through create, start, resume and visible before returning. The
     * controller is also recorded so close can end it.
     */
    private fun <T : Activity> build(screen: Class<T>, intent: Intent? = null) =
        Robolectric.buildActivity(screen, intent).setup().also { screens += it }

    /** The screens this test opened go, so that no later test's theme change rebuilds them. */
    @After
    fun close() = screens.asReversed().forEach { runCatching { it.pause().stop().destroy() } }

    /** Three chapters of 40 one-line paragraphs in the books folder, imported and opened. */
    private fun openBook(): Book {
        // newFolder fails if a folder with that name already exists, so openBook can run only once
        // per test.
        val dir = folder.newFolder("books")
        // Builds 3 chapters, each a heading such as "第2章 开端2" followed by 40 indented paragraphs,
        // for 123 lines in all. Each paragraph names its own chapter, so a string like "段20，这是第2章"
        // occurs exactly once in the book.
        File(dir, "书.txt").writeText((1..3).joinToString("\n") { c ->
            "第${c}章 开端$c\n" + (1..40).joinToString("\n") { "　　段$it，这是第${c}章里用来翻页的一段文字。" }
        })
        // Points the import screen at this test's folder, given as a file URI string.
        AppConfig.booksUrl = Uri.fromFile(dir).toString()
        val import = build(ImportBookActivity::class.java).get()
        // The folder holds only 书.txt, so the list is complete once it shows a single row.
        assertTrue(TestEnv.runUntil { import.adapter.itemCount == 1 })
        // Tapping the row selects the file, and tvAddShelf then adds the selection to the shelf.
        row(import.binding.recyclerView, 0).performClick()
        import.binding.tvAddShelf.performClick()
        // The import finishes asynchronously. The test polls the book table for a URL containing
        // the temporary folder's name, which picks out this test's file, and also() keeps the
        // match.
        var book: Book? = null
        assertTrue(TestEnv.runUntil { appDb.bookDao.all.firstOrNull { it.bookUrl.contains(folder.root.name) }?.also { book = it } != null })
        // open returns only once the first chapter is fully shown, so callers start from its first
        // page.
        open(book!!)
        return book!!
    }

    private fun open(book: Book) {
        // ReadBookActivity finds the book through the "bookUrl" extra.
        reader = build(ReadBookActivity::class.java, Intent().putExtra("bookUrl", book.bookUrl))
        // "段40" is the last paragraph of a chapter, so seeing it means the whole chapter has
        // reached the page.
        shown("段40")
    }

    /** Waits until the page holds [text] and is laid out. */
    /** 菜单的“内容编辑”：等当前章正文载入，整章换成 text 并保存 */
    private fun editChapter(text: String) {
        // The content edit entry is in the menu opened by a centre tap.
        menu(R.id.tv_content_edit)
        val edit = dialog<ContentEditDialog>()
        // The edit box fills asynchronously. Waiting for the chapter's last paragraph means the
        // whole text has loaded before setText replaces it.
        assertTrue(TestEnv.runUntil { edit.binding.etContent.text.contains("段40") })
        edit.binding.etContent.setText(text)
        edit.binding.tvSave.performClick()
        // Returns once the page shows the saved text, so the next step sees the edited chapter.
        shown(text)
    }

    /**
     * Waits until the page holds text and is laid out, then waits a little longer before
     * returning.
     */
    private fun shown(text: String) {
        // A null layout means the page has not been measured yet, so line and offset checks would
        // not work.
        assertTrue(TestEnv.runUntil { page.layout != null && page.text.contains(text) })
        // The condition never holds, so this call only waits out its limit (200 here), letting
        // work posted after the text appeared finish; its result is ignored.
        TestEnv.runUntil(200) { false }
    }

    /**
     * Lays the list out by hand so that rows exist as views.
     */
    private fun row(list: RecyclerView, index: Int): View {
        // Measuring with 0 for both specs means unspecified size with no limit, followed by a
        // fixed 320×2000 layout. Rows are bound only inside that area, so for an off-screen index
        // !! fails the test.
        list.measure(0, 0)
        list.layout(0, 0, 320, 2000)
        return list.findViewHolderForAdapterPosition(index)!!.itemView
    }

    /** A tap on the page at the given share of its width and height. */
    private fun tap(x: Float, y: Float = 0.5f) {
        // x and y are shares of the read view's size. tap(0.9f) lands on the right edge and turns
        // forward, tap(0.1f) turns back, and tap(0.5f) opens the menu.
        val view = activity.binding.readView
        // Down and up come 10 ms apart at the same point, so the view sees a tap rather than a
        // drag.
        val t = SystemClock.uptimeMillis()
        // The arguments are obtain(downTime, eventTime, action, x, y, metaState). The coordinates
        // are pixels found by scaling the shares by the view's current width and height.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.width * x, view.height * y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, view.width * x, view.height * y, 0))
        // Idling the main looper runs what the tap posted before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The middle of the page opens the menu; [id] is one of its entries. */
    private fun menu(id: Int) {
        // The read menu has to be open before its entries can be found.
        tap(0.5f)
        // !! fails the test at once if the menu has no view with that id.
        activity.readMenu.findViewById<View>(id)!!.performClick()
        // The condition never holds, so this only waits 400 for the dialog or screen that the
        // entry opens.
        TestEnv.runUntil(400) { false }
    }

    /** 更多, then the popup row [id]. */
    private fun more(id: Int) {
        // The 更多 entry builds morePopup, and its rows are looked up in the popup's content view.
        menu(R.id.tv_more)
        activity.readMenu.morePopup!!.contentView.findViewById<View>(id)!!.performClick()
        TestEnv.runUntil(400) { false }
    }

    /** The screen the reader started for a result: [use] works it, its result comes back. */
    private fun <T : Activity> follow(screen: Class<T>, use: (T) -> Unit) {
        // Takes the most recent start-for-result request made by the reader and checks that it
        // targets the expected screen class.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(screen.name, started.intent.component!!.className)
        // Builds that screen with the very intent the reader sent, so it sees the same extras.
        val opened = build(screen, started.intent).get()
        use(opened)
        // The screen has to finish itself, for example after a row is tapped, before its result
        // exists.
        assertTrue(TestEnv.runUntil { opened.isFinishing })
        // Passes the finished screen's result code and data back to the reader, as the system
        // would after the screen closes.
        shadowOf(activity).receiveResult(started.intent, shadowOf(opened).resultCode, shadowOf(opened).resultIntent)
    }

    /**
     * Waits for a fragment of type T whose view has been created, then returns the last one added.
     * If several exist, this is the newest. Pass a dialog's childFragmentManager for dialogs that
     * another dialog opens.
     */
    private inline fun <reified T : Fragment> dialog(fm: FragmentManager = activity.supportFragmentManager): T {
        assertTrue(TestEnv.runUntil { fm.fragments.any { it is T && it.view != null } })
        return fm.fragments.filterIsInstance<T>().last()
    }

    /** Taps the views [ids] of the dialog on top, in turn. */
    private fun choose(vararg ids: Int) {
        // The most recently shown dialog. In choose(R.id.ll_3, R.id.agree) it first picks an
        // option and then confirms it.
        val top = ShadowDialog.getLatestDialog()
        ids.forEach { top.findViewById<View>(it)!!.performClick() }
        TestEnv.runUntil(300) { false }
    }

    /** Picks row [index] of the list dialog on top. */
    private fun pick(index: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, index, 0)
        // performItemClick is given a null view and position [index], and the idle then runs the
        // list listener.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun pagesAndChaptersTurnAndThePlaceIsKeptOnReopen() {
        // Covers page turns, the saved place and crossing chapter borders.
        val book = openBook()
        // A new book opens at the top of its first chapter.
        assertTrue(page.text.startsWith("第1章 开端1"))
        tap(0.1f)
        // A back tap on the first page of chapter 0 cannot go further and only shows this toast.
        assertEquals("已是第一章", ShadowToast.getTextOfLatestToast())
        tap(0.9f)
        tap(0.9f)
        // After two forward turns the page is moved, and this position is the one that must
        // survive a reopen.
        val top = page.translationY
        assertNotEquals(0f, top)
        // the place is saved with each turn, from the first line that starts on the page
        reader.pause().stop().destroy()
        open(book)
        assertEquals(top, page.translationY)
        // A recreate has to keep the same place as a full reopen does.
        reader.recreate()
        shown("段40")
        assertEquals(top, page.translationY)
        // past the last page the next chapter opens; back from its first page, the last page of the first
        repeat(8) { if (ReadAloudConfig.book!!.durChapterIndex == 0) tap(0.9f) }
        shown("第2章")
        // One back tap from chapter 2's first page returns to chapter 1 at a translationY below
        // the saved one, not at the saved place.
        tap(0.1f)
        shown("第1章")
        assertTrue(page.translationY < top)
    }

    @Test
    fun toolRowOpensProgressContentEditAndHelp() {
        // Uses the progress dialog's next button, the content edit and the help text from the
        // menu's tool row.
        openBook()
        menu(R.id.tv_progress)
        val progress = dialog<ReadProgressDialog>()
        // The progress dialog names the current chapter.
        assertEquals("第1章 开端1", progress.binding.tvChapter.text)
        progress.binding.tvNext.performClick()
        shown("第2章")
        editChapter("改过的第二章")
        menu(R.id.tv_help)
        val help = dialog<TextDialog>()
        // The help text loads after the dialog appears, so the test waits for it.
        assertTrue(TestEnv.runUntil { help.binding.textView.text.startsWith("阅读帮助") })
    }

    @Test
    fun paragraphsKeepTheirGapsWithSelectionOff() {
        // The switch has to be off before the reader starts, so the page is built without
        // selection.
        PreferenceManager.getDefaultSharedPreferences(TestEnv.app).edit().putBoolean("selectText", false).commit()
        openBook()
        // "段2，" with its comma matches only paragraph 2 and not 20 to 29.
        val line = page.layout.getLineForOffset(page.text.indexOf("段2，"))
        // With selection off, the paragraph gap is part of the line's height, so the line is
        // taller than the plain line height.
        assertTrue(page.layout.getLineBottom(line) - page.layout.getLineTop(line) > page.lineHeight)
    }

    @Test
    fun tocRuleRecutsTheEditedBookAndChapterFromAnotherSource() {
        // Serves c2.txt, which the change-source step below loads as chapter text.
        val server = TestEnv.serve(folder.newFolder("server").also { File(it, "c2.txt").writeText("另一来源的第二章") })
        try {
            val book = openBook()
            editChapter("改过的第一章")
            // The rule makes lines that start with the indent, 段1 and one more digit (paragraphs
            // 段10 to 段19) into chapter headings.
            appDb.txtTocRuleDao.insert(TxtTocRule(name = "段落", rule = "^　　段1\\d.*$"))
            menu(R.id.tv_toc_regex)
            val rules = dialog<TocRegexDialog>()
            assertTrue(TestEnv.runUntil { rules.adapter.itemCount > 0 })
            // Looks up the rule's row by name, because other stored rules may come before it.
            // Child 0 is marked pressed before it is clicked.
            val pick = (row(rules.binding.recyclerView, rules.adapter.items.indexOfFirst { it.name == "段落" }) as ViewGroup).getChildAt(0)
            pick.isPressed = true
            pick.performClick()
            rules.binding.tvOk.performClick()
            // Recutting with the rule rewrites the stored chapter list, and the test waits for 31
            // entries.
            assertTrue(TestEnv.runUntil { appDb.bookChapterDao.getChapterList(book.bookUrl).size == 31 })
            shown("段9")

            // Adds another source's result with the same book name, plus its one chapter, so the
            // change-source dialog has a candidate to offer.
            appDb.searchBookDao.insert(SearchBook(bookUrl = "https://src.example/b", name = book.name, origin = "src", originName = "别处"))
            appDb.bookChapterDao.insert(BookChapter("https://src.example/c2.txt", "第二章", "https://src.example/b", 1))
            menu(R.id.tv_chapter_source)
            val source = dialog<ChangeChapterSourceDialog>()
            // Child 0 of refreshLayout starts the search. The test then waits for the single
            // result and for that control to be enabled again.
            source.binding.refreshLayout.getChildAt(0).performClick()
            assertTrue(TestEnv.runUntil { source.binding.recyclerView.adapter!!.itemCount == 1 && source.binding.refreshLayout.getChildAt(0).isEnabled })
            // Picking the source lists its table of contents (one chapter). Picking that chapter
            // loads its text into the page.
            row(source.binding.recyclerView, 0).performClick()
            assertTrue(TestEnv.runUntil { source.binding.recyclerViewToc.adapter!!.itemCount == 1 })
            row(source.binding.recyclerViewToc, 0).performClick()
            shown("另一来源的第二章")
        } finally {
            // Stops the server and deletes the inserted search result so that later tests do not
            // find it.
            server.stop()
            appDb.writableDatabase.delete("searchBooks", "bookUrl = ?", arrayOf("https://src.example/b"))
        }
    }

    @Test
    fun settingSheetOpensTapZonesAndTipsAndItsSwitchesApplyAtOnce() {
        // Covers the setting sheet's tap-zone and tip dialogs, and checks that its switches act at
        // once.
        openBook()
        menu(R.id.tv_setting)
        val sheet = dialog<ReadSettingDialog>()
        sheet.binding.tvClickAction.performClick()
        // These dialogs open from the sheet, so they are looked up in its child fragment manager.
        val zones = dialog<ClickActionConfigDialog>(sheet.childFragmentManager)
        zones.binding.tvMiddleRight.performClick()
        // Row 3 of the list gives the middle-right zone the label "下一章".
        pick(3)
        assertEquals("下一章", zones.binding.tvMiddleRight.text)
        zones.binding.tvClose.performClick()
        sheet.binding.tvTip.performClick()
        val tip = dialog<TipConfigDialog>(sheet.childFragmentManager)
        tip.binding.llTip.performClick()
        // Tip content row 2 and tip colour row 1 are stored as the ints 2 and 1, as checked below.
        pick(2)
        tip.binding.llTipColor.performClick()
        pick(1)
        assertEquals("时间", tip.binding.tvTip.text)
        assertEquals("自定义", tip.binding.tvTipColor.text)
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        assertEquals(2, prefs.getInt("tipContent", 0))
        assertEquals(1, prefs.getInt("tipColor", 0))

        // Both switches have to be off in preferences and on the live view without reopening the
        // book.
        sheet.binding.swSelectText.performClick()
        sheet.binding.swMouseWheelPage.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(prefs.getBoolean("selectText", true) || page.isTextSelectable)
        assertFalse(prefs.getBoolean("mouseWheelPage", true) || activity.binding.readView.mouseWheelPage)
        sheet.dismiss()
        // A tap at x 0.9 and the default y 0.5 hits the middle-right zone, now set to the next
        // chapter, so one tap reaches chapter 2.
        tap(0.9f)
        shown("第2章")
    }

    @Test
    fun bookmarksListTheOpenBookOnlyAndANewOneTakesANote() {
        // Covers bookmarks: the list shows only the open book's entry and carries the typed note.
        openBook()
        // A bookmark for another book, which the list must leave out.
        appDb.bookmarkDao.insert(Bookmark(2, 0, bookName = "别的书", chapterName = "别的书第三章"))
        tap(0.9f)
        more(R.id.ll_add_bookmark)
        val note = dialog<BookmarkDialog>()
        // The bookmark dialog names the current chapter once it has loaded.
        assertTrue(TestEnv.runUntil { note.binding.tvChapterName.text == "第1章 开端1" })
        note.binding.tvContent.setText("读到这里")
        note.binding.tvCancel.performClick()
        more(R.id.ll_bookmark)
        val started = shadowOf(activity).nextStartedActivity
        val list = build(AllBookmarkActivity::class.java, started).get()
        // One row means the other book's bookmark has been filtered out.
        assertTrue(TestEnv.runUntil { list.adapter.itemCount == 1 })
        assertEquals("读到这里", list.adapter.items[0].content)
        // 删除弹窗关掉时它那一行已滚出列表：没有要恢复的行
        BookmarkDismissListener(list, 5).onDismiss()
        // In edit mode, tapping a row's first child selects it, and the counter reads "已选 1".
        list.binding.tvEdit.performClick()
        (row(list.binding.recyclerView, 0) as ViewGroup).getChildAt(0).performClick()
        assertEquals("已选 1", list.binding.tvSelectedCount.text)
        list.binding.tvDone.performClick()
        // After editing is done, a row tap opens the detail screen with the started intent.
        row(list.binding.recyclerView, 0).performClick()
        val detail = build(BookmarkDetailActivity::class.java, shadowOf(list).nextStartedActivity).get()
        assertTrue(TestEnv.runUntil { detail.bookmark != null })
        detail.binding.tvRead.performClick()
        // Reading from the detail screen starts a screen for a result, with chapter index 0 and
        // the open book's current position.
        val read = shadowOf(detail).nextStartedActivityForResult.intent
        assertEquals(ReadAloudConfig.book!!.durChapterPos, read.getIntExtra("chapterPos", -1))
        assertEquals(0, read.getIntExtra("index", -1))
    }

    @Test
    fun menuOpensTocSearchAutoPageBrightnessNightAndReadAloud() {
        // Walks through the contents, search, auto-page, brightness, night and read-aloud entries.
        openBook()
        more(R.id.ll_chapter)
        follow(TocActivity::class.java) { toc ->
            val list = (toc.supportFragmentManager.fragments[0] as ChapterListFragment).binding.recyclerView
            // The contents list has one row per chapter, so 3. Row 2 opens the third chapter.
            assertTrue(TestEnv.runUntil { (list.adapter?.itemCount ?: 0) == 3 })
            row(list, 2).performClick()
        }
        shown("第3章")
        tap(0.5f)
        activity.readMenu.binding.tvSearch.performClick()
        TestEnv.runUntil(400) { false }
        follow(SearchContentActivity::class.java) { search ->
            search.binding.searchInput.setText("段20，这是第2章")
            search.binding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            assertTrue(TestEnv.runUntil { search.binding.recyclerView.adapter!!.itemCount == 1 })
            row(search.binding.recyclerView, 0).performClick()
        }
        shown("第2章")
        // The search jump lands inside the chapter, not at its top.
        assertNotEquals(0f, page.translationY)

        // Sets the speed before auto-page starts. Success is judged only by the page moving within
        // 5000.
        ReadBookConfig.autoReadSpeed = 2
        tap(0.5f)
        activity.readMenu.binding.tvAutoRead.performClick()
        val top = page.translationY
        assertTrue(TestEnv.runUntil(5000) { page.translationY != top })
        dialog<AutoReadDialog>().binding.tvStop.performClick()

        menu(R.id.tv_light)
        val light = dialog<ReadLightDialog>()
        // Brightness is stored as the bar's progress, and the window gets progress/255. For
        // example, progress 51 gives 0.2.
        light.binding.tvBrightnessAuto.performClick()
        val bar = light.binding.seekBrightness
        bar.binding.ivSeekPlus.performClick()
        assertEquals(bar.binding.seekBar.progress, AppConfig.readBrightness)
        assertEquals(bar.binding.seekBar.progress / 255f, activity.window.attributes.screenBrightness)
        light.dismiss()

        more(R.id.ll_night)
        assertTrue(AppConfig.isNightTheme)

        menu(R.id.tv_listen)
        // The platform callback does not run here, so onInit(SUCCESS) is called by hand, and
        // reading starts from it.
        val speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        speech.onInitListener.onInit(TextToSpeech.SUCCESS)
        assertTrue(ReadAloud.isPlaying)
        // The reader is in chapter 2, so that chapter's last paragraph is among the spoken texts.
        assertTrue(speech.spokenTextList.contains("段40，这是第2章里用来翻页的一段文字。"))
        dialog<ReadAloudDialog>()
    }

    @Test
    fun selectionMenuLooksUpTheWordAndFollowsExpandTextMenu() {
        // Checks that the selection menu looks up a word and that expandTextMenu decides whether
        // the first item is shown as an action button.
        openBook()
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        val at = page.text.indexOf("段3，")
        // Selects the 2 characters "段3" on the page.
        Selection.setSelection(page.text as Spannable, at, at + 2)
        for (expand in listOf(false, true)) {
            prefs.edit().putBoolean("expandTextMenu", expand).commit()
            // A fresh menu on each pass, so items from the previous pass do not carry over.
            val menu = MenuBuilder(activity)
            val mode = activity.startActionMode(page.customSelectionActionModeCallback)!!
            assertTrue(page.customSelectionActionModeCallback.onCreateActionMode(mode, menu))
            assertEquals(expand, (menu.findItem(Menu.FIRST) as MenuItemImpl).requiresActionButton())
        }
        // Item Menu.FIRST is the dictionary entry, and clicking it opens DictDialog with the
        // selected word.
        page.customSelectionActionModeCallback.onActionItemClicked(activity.startActionMode(page.customSelectionActionModeCallback)!!, MenuBuilder(activity).add(0, Menu.FIRST, 0, "词典"))
        assertEquals("段3", dialog<DictDialog>().binding.tvWord.text)
    }

    @Test
    fun selectionReplaceSavedInTheEditorChangesThePage() {
        // Checks that a replace rule made from a selection changes the page.
        openBook()
        val at = page.text.indexOf("这是第1章")
        // Selects the 5 characters "这是第1章", which the editor shows as the rule's text.
        Selection.setSelection(page.text as Spannable, at, at + 5)
        val callback = page.customSelectionActionModeCallback
        // Item Menu.FIRST + 1 starts ReplaceEditActivity for a result.
        callback.onActionItemClicked(activity.startActionMode(callback)!!, MenuBuilder(activity).add(0, Menu.FIRST + 1, 0, "替换"))
        follow(ReplaceEditActivity::class.java) { editor ->
            assertTrue(TestEnv.runUntil { editor.viewModel.rule != null })
            assertEquals("这是第1章", editor.binding.etReplaceRule.text.toString())
            editor.binding.etReplaceTo.setText("那是")
            editor.binding.tvSure.performClick()
        }
        shown("那是")
        assertFalse(page.text.contains("这是第1章"))
        // Removes the saved rule so that it does not rewrite text in later tests.
        appDb.writableDatabase.delete("replaceRules", null, null)
    }

    @Test
    fun everyReadSettingControlStoresItsValueAndChangesThePage() {
        // Sets every control in the setting sheet, then checks both the stored values and the
        // page.
        openBook()
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        menu(R.id.tv_setting)
        val sheet = dialog<ReadSettingDialog>()
        val b = sheet.binding
        b.llTextSize.performClick()
        val picker = ShadowDialog.getLatestDialog().findViewById<NumberPicker>(R.id.number_picker)!!
        // The picker's own EditText. Losing focus is what makes the picker take the typed 24
        // before agree.
        val input = (0 until picker.childCount).map { picker.getChildAt(it) }.filterIsInstance<EditText>().single()
        input.setText("24")
        input.onFocusChangeListener.onFocusChange(input, false)
        choose(R.id.agree)
        assertEquals(24, ReadBookConfig.textSize)
        b.llLineSpacing.performClick()
        // The options map as follows: ll_3 sets line spacing 20, ll_2 paragraph spacing 16, ll_4
        // page animation 3, ll_1 keep_light "-1", and the second ll_3 orientation "2".
        choose(R.id.ll_3, R.id.agree)
        b.llParagraphSpacing.performClick()
        choose(R.id.ll_2, R.id.agree)
        b.llPageAnim.performClick()
        choose(R.id.ll_4, R.id.agree)
        b.llHandMode.performClick()
        choose(R.id.ll_2, R.id.agree)
        b.llScreenOrientation.performClick()
        choose(R.id.ll_3, R.id.agree)
        b.llKeepLight.performClick()
        choose(R.id.ll_1, R.id.agree)
        b.llBackground.performClick()
        // The background choice is a StyleDialog list. The first child of row 2 sets styleSelect
        // 2.
        val styles = (ShadowDialog.getLatestDialog() as StyleDialog).binding.recyclerView
        (row(styles, 2) as ViewGroup).getChildAt(0).performClick()
        choose(R.id.agree)
        listOf(b.swAutoChangeSource, b.swVolumeKeyPage, b.swHideNavigationBar, b.swExpandTextMenu).forEach { it.performClick() }
        TestEnv.runUntil(300) { false }
        // The expected values are, in order: line spacing 20, paragraph spacing 16, page animation
        // 3, style 2, keep_light "-1" and orientation "2".
        assertEquals(listOf(20, 16, 3, 2, "-1", "2"), listOf(ReadBookConfig.lineSpacingExtra, ReadBookConfig.paragraphSpacing,
            ReadBookConfig.pageAnim, ReadBookConfig.styleSelect, prefs.getString("keep_light", null), AppConfig.screenOrientation))
        // Expects autoChangeSource and volumeKeyPage off, and hideNavigationBar and expandTextMenu
        // on. The default passed to getBoolean is false for the first two keys and true for the
        // other two.
        assertEquals(listOf(false, false, true, true), listOf("autoChangeSource", "volumeKeyPage", "hideNavigationBar", "expandTextMenu")
            .map { prefs.getBoolean(it, !it.startsWith("auto") && !it.startsWith("volume")) })
        sheet.dismiss()
        // The stored settings reach the page after the sheet closes, so the test waits for the
        // chapter again.
        shown("段40")
        assertEquals(ReadBookConfig.textSize.toFloat(), page.textSize)
        // Line spacing 20 shows on the page as a multiplier of 2.
        assertEquals(2f, page.lineSpacingMultiplier)
        assertEquals(3, activity.binding.readView.pageAnim)
        // Orientation "2" is applied as landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        // volumeKeyPage is off, so the reader does not consume volume down.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)))
        tap(0.1f)
        assertTrue(TestEnv.runUntil { page.translationY != 0f })
    }

    @Test
    fun everyReadStyleControlStoresItsValueAndTheClosedSheetChangesThePage() {
        // Checks that each style control stores its value, and that the page changes once the
        // sheet closes.
        openBook()
        // An empty font file in the app's font folder, so the font list has a row besides the
        // first.
        File(activity.getExternalFilesDir("font"), "楷体.ttf").writeText("")
        menu(R.id.tv_style)
        val sheet = dialog<ReadStyleDialog>()
        val b = sheet.binding
        (row(b.rvBg, 1) as ViewGroup).getChildAt(0).performClick()
        (row(b.rvMode, 4) as ViewGroup).getChildAt(0).performClick()
        // Row 1 of the background list and row 4 of the mode list give style 1 and page animation
        // 3.
        assertEquals(listOf(1, 3), listOf(ReadBookConfig.styleSelect, ReadBookConfig.pageAnim))
        val size = ReadBookConfig.textSize
        // These three clicks leave the text size one above its starting value.
        listOf(b.tvBottomMenuColor, b.tvBottomMenuColor, b.tvTabColor).forEach { it.performClick() }
        assertEquals(size + 1, ReadBookConfig.textSize)
        // Each button sets a fixed value in turn, and every value is checked right after its
        // click.
        listOf(b.rbOne to 16, b.rbTwo to 18, b.rbThree to 20).forEach { (v, x) -> v.performClick(); assertEquals(x, ReadBookConfig.lineSpacingExtra) }
        listOf(b.fbClickActionMr to 12, b.fbClickActionBl to 16, b.fbClickActionBc to 20).forEach { (v, x) -> v.performClick(); assertEquals(x, ReadBookConfig.paragraphSpacing) }
        listOf(b.rbFrosted to "0", b.rbElasticity to "1", b.rbSide to "2", b.rbHorse to "3").forEach { (v, x) -> v.performClick(); assertEquals(x, AppConfig.readStyle) }
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        // Both buttons write clickActionTopLeft, 2 and then 1.
        listOf(b.fbClickActionMc to 2, b.fbClickActionBr to 1).forEach { (v, x) -> v.performClick(); assertEquals(x, prefs.getInt("clickActionTopLeft", 0)) }
        b.swVibration.performClick()
        b.swVolumeKeyPage.performClick()
        assertTrue(prefs.getBoolean("vibration", false) && !prefs.getBoolean("volumeKeyPage", true))
        b.tvHintColor.performClick()
        // tvHintColor opens the font list inside the sheet. Once the extra font is listed, row 1
        // selects it.
        val fonts = dialog<FontSelectDialog>(sheet.childFragmentManager).binding.recyclerView
        assertTrue(TestEnv.runUntil { fonts.adapter!!.itemCount > 1 })
        row(fonts, 1).performClick()
        assertTrue(ReadBookConfig.textFont.endsWith("楷体.ttf"))
        // The page shows the new size, spacing and animation only after this click, which is
        // followed by the wait in shown.
        b.tvProgressColor.performClick()
        shown("段40")
        assertEquals(size + 1f, page.textSize)
        assertEquals(2f, page.lineSpacingMultiplier)
        assertEquals(3, activity.binding.readView.pageAnim)
        // The setting label's text colour has to equal this fixed value.
        assertEquals(0xFF5B4636.toInt(), activity.readMenu.binding.tvSetting.currentTextColor)
        // A back tap at the left edge has to move the page.
        tap(0.1f)
        assertTrue(TestEnv.runUntil { page.translationY != 0f })

        menu(R.id.tv_style)
        // rbSectionSpacing sets style 0, text size 18 and paragraph spacing 12.
        dialog<ReadStyleDialog>().binding.rbSectionSpacing.performClick()
        TestEnv.runUntil(500) { false }
        assertEquals(listOf(0, 18, 12), listOf(ReadBookConfig.styleSelect, ReadBookConfig.textSize, ReadBookConfig.paragraphSpacing))
    }

    @Test
    fun styleEditorKeepsTheTypedNameWithAPickedImageAndAppliesAPreset() {
        // Checks that the style editor keeps a typed name across an image pick, and that a preset
        // can be applied.
        openBook()
        menu(R.id.tv_style)
        dialog<ReadStyleDialog>().binding.rbAlineation.performClick()
        val editor = dialog<BgTextConfigDialog>()
        editor.binding.etName.setText("我的样式")
        editor.binding.tvBgImage.performClick()
        // An 8-byte file, delivered below as the result of the image picker.
        val image = folder.newFile("bg.png").apply { writeBytes(ByteArray(8)) }
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        // The image is stored asynchronously, so the test waits until bgStr names the file.
        assertTrue(TestEnv.runUntil { ReadBookConfig.config.bgStr.endsWith("bg.png") })
        // The name typed before the pick has to stay both in the field and in the config.
        assertEquals("我的样式", editor.binding.etName.text.toString())
        assertEquals("我的样式", ReadBookConfig.config.name)
        editor.binding.tvPreset.performClick()
        // Preset row 3 selects style 3.
        pick(3)
        assertEquals(3, ReadBookConfig.styleSelect)
        editor.dismiss()
    }
}
