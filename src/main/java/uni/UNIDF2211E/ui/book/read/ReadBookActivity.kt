/*
 * Runs the reader around the shared ReadAloudConfig.book. Chapter text loaded by the view model
 * comes back through upContent into ReadView. Page and chapter moves update the book's
 * durChapterIndex and durChapterPos, and saveRead writes the book on the IO dispatcher. Settings
 * come from LiveEventBus events and MoreConfigStore preferences, and upConfig events wait while a
 * style sheet is open. Search, table of contents, settings and replace rules run in other screens
 * through result launchers.
 */
package uni.UNIDF2211E.ui.book.read

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ActionMode
import android.view.HapticFeedbackConstants
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import app.api.AppConfig
import app.dispatch.ResultCallback
import app.mediasource.ListenerAdapter
import app.mediasource.MultiListener
import app.ui.listener.StateObserver
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import download.DownloadManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.ReadAloud
import model.ReadAloudConfig
import screen.ScreenUtils2
import search.SearchResult
import statusbar.StatusBarHelper
import uni.UNIDF2211E.App
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.data.entities.Book
import uni.UNIDF2211E.data.entities.BookChapter
import uni.UNIDF2211E.data.entities.Bookmark
import uni.UNIDF2211E.data.entities.SearchBook
import uni.UNIDF2211E.databinding.ActivityBookReadBinding
import uni.UNIDF2211E.help.ReadBookConfig
import uni.UNIDF2211E.ui.book.bookmark.AllBookmarkActivity
import uni.UNIDF2211E.ui.book.bookmark.BookmarkDialog
import uni.UNIDF2211E.ui.book.cache.CacheActivity
import uni.UNIDF2211E.ui.book.changesource.ChangeBookSourceDialog
import uni.UNIDF2211E.ui.book.changesource.ChangeChapterSourceDialog
import uni.UNIDF2211E.ui.book.info.BookInfoActivity
import uni.UNIDF2211E.ui.book.read.config.AutoReadDialog
import uni.UNIDF2211E.ui.book.read.config.ReadAloudDialog
import uni.UNIDF2211E.ui.book.read.config.ReadLightDialog
import uni.UNIDF2211E.ui.book.read.config.ReadSettingDialog
import uni.UNIDF2211E.ui.book.read.config.ReadStyleDialog
import uni.UNIDF2211E.ui.book.read.page.ReadView
import uni.UNIDF2211E.ui.book.searchContent.SearchContentActivity
import uni.UNIDF2211E.ui.book.toc.TocActivity
import uni.UNIDF2211E.ui.config.ReadSettingActivity
import uni.UNIDF2211E.ui.dict.DictDialog
import uni.UNIDF2211E.ui.replace.edit.ReplaceEditActivity
import utils.MoreConfigStore

/**
 * The reading screen, started with the extra "bookUrl" (and optionally "openChapter" with
 * "index"/"chapterPos", or "isAudio" to start reading aloud). It draws the current chapter of
 * ReadAloudConfig.book, turns pages by the tap zones and volume keys, and opens the menus and
 * setting sheets.
 */
class ReadBookActivity : FullBaseReadBookActivity(), ReadAloudConfig.CallBack, ReadView.CallBack,
    AutoReadDialog.CallBack, SearchMenu.CallBack, ReadBookViewModel.CallBack, ChangeBookSourceDialog.CallBack,
    ChangeChapterSourceDialog.CallBack {

    override val binding by lazy { ActivityBookReadBinding.inflate(layoutInflater) }

    /** Open ReadSettingDialogs; the bars stay visible while one is open. */
    var dialogCount = 0

    /** Open ReadStyleDialogs; "upConfig" is applied when the last one closes. */
    var disableLayoutUpdate = 0

    /**
     * Only closeSearch touches this here, and it resets the flag to false.
     */
    @JvmField
    var isShowingSearchResult = false

    /**
     * This flag and adRenderFailed gate showWaitingAd: an interstitial is shown only when the ad
     * was received and did not fail to render.
     */
    @JvmField
    var adReceived = false

    @JvmField
    var adRenderFailed = false

    @JvmField
    var interstitialAD: UnifiedInterstitialAD? = null

    /** Interstitial showings waiting for the ad to load. */
    @JvmField
    val adWaitList = ArrayList<Int>()

    val readMenu: ReadMenu
        get() = binding.readMenu

    /**
     * Set when an upConfig event arrives while a style sheet is open. onStyleDialogDismissed
     * applies it once, however many events came in.
     */
    private var pendingUpConfig = false
    /**
     * The last loaded chapter's title and text. Read-aloud and bookmarks use them, so they lag
     * until the next upContent callback.
     */
    private var chapterTitle = ""
    private var chapterContent = ""
    private var autoReadJob: kotlinx.coroutines.Job? = null
    private val keepLightHandler = Handler(Looper.getMainLooper())
    /**
     * Posted by upKeepLight for timed keep-light. It is removed on each new touch and in
     * onDestroy, so it never fires late against a newer setting.
     */
    private val keepLightOff = Runnable { window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) }

    private val searchContentResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), FullBaseReadBookActivity.resultCallback(ResultCallback(this, 3)))
    private val readSettingResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), FullBaseReadBookActivity.resultCallback(MultiListener(this, 6)))
    /** 替换: a rule saved in the editor redraws the chapter (ListenerAdapter 4). */
    private val replaceResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), FullBaseReadBookActivity.resultCallback(ListenerAdapter(this, 4)))
    /**
     * This acts only on RESULT_OK with a non-negative "index" and an open book. The position is
     * reset to 0 so the picked chapter opens at its start, and the progress is saved at once.
     */
    private val tocResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val index = it.data?.getIntExtra("index", -1) ?: -1
        val book = ReadAloudConfig.book
        if (it.resultCode == Activity.RESULT_OK && index >= 0 && book != null) {
            book.durChapterIndex = index
            book.durChapterPos = 0
            ReadAloudConfig.loadContent(true, null)
            saveRead()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The three callbacks are set before refreshReadConfig runs, because refreshReadConfig
        // already asks ReadAloudConfig to load content.
        ReadAloudConfig.callBack = this
        viewModel.callback = this
        binding.readView.callBack = this
        binding.readView.textView.customSelectionActionModeCallback = textMenu
        upPageAnim()
        refreshReadConfig()
        applyScreenOrientation()
        upKeepLight()
        upBrightness()
        upSystemUiVisibility()
    }

    override fun initData(savedInstanceState: Bundle?) {
        viewModel.initData(intent)
    }

    override fun observeEvents() {
        viewModel.bookData.observe(this, StateObserver(this, 1))
        // A book delivered by the view model updates the menu title and re-picks the page
        // animation, since a book may carry its own.
        viewModel.bookData.observe(this, Observer { book ->
            readMenu.upBookView(book.name)
            upPageAnim()
        })
        viewModel.permissionDenied.observe(this, Observer {
            // The book file could not be read, so the user is asked to choose the folder that
            // holds it.
            selectBookFolder.launch { options -> options.title = "选择书籍所在文件夹" }
        })
        LiveEventBus.get<Boolean>("upConfig").observe(this, Observer {
            // While any ReadStyleDialog is open, the refresh is deferred instead of redrawing
            // under the sheet.
            if (disableLayoutUpdate > 0) {
                pendingUpConfig = true
            } else {
                refreshReadConfig()
            }
        })
        LiveEventBus.get<Boolean>("keep_light").observe(this, Observer { upKeepLight() })
        // Text selection is switched live from this event, without a full style refresh.
        LiveEventBus.get<Boolean>("selectText").observe(this, Observer { binding.readView.setTextSelectable(it) })
    }

    override fun isMenuShown(): Boolean {
        // Any one of these conditions keeps the system bars visible in upSystemUiVisibility. These
        // include a visible search menu and nonzero dialog counts.
        return readMenu.isMenuShown || binding.searchMenu.visibility == android.view.View.VISIBLE ||
            dialogCount > 0 || disableLayoutUpdate > 0
    }

    // ---- drawing ----

    override fun upContent(resetPageOffset: Boolean, success: (() -> Unit)?) {
        val book = ReadAloudConfig.book ?: return
        // Loads whatever chapter durChapterIndex points at. The callback caches the text and
        // stores the title on the book before drawing.
        viewModel.loadChapter(book, book.durChapterIndex) { title, content ->
            chapterTitle = title
            chapterContent = content
            book.durChapterTitle = title
            // resetPageOffset true opens the chapter at its start, and false restores the saved
            // durChapterPos.
            binding.readView.setContent(title, content, if (resetPageOffset) 0 else book.durChapterPos)
            readMenu.upBookView(book.name)
            success?.invoke()
        }
    }

    /** Re-applies the page animation: the book's own one, else the reader setting. */
    fun upPageAnim() {
        binding.readView.pageAnim = ReadAloudConfig.book?.pageAnim ?: ReadBookConfig.pageAnim
    }

    /** Re-applies the current style (text, spacing, paddings, font, background) and redraws. */
    fun refreshReadConfig() {
        val config = ReadBookConfig.config
        // The background is rebuilt first, so ReadBookConfig.bg is current when it is assigned to
        // the view.
        ReadBookConfig.upBg()
        binding.readView.background = ReadBookConfig.bg
        val bgColor = StatusBarHelper.getReadBgColor(this)
        binding.readView.upStyle(
            config.textSize, config.lineSpacingExtra, config.paragraphSpacing, config.letterSpacing,
            config.paddingLeft, config.paddingTop, config.paddingRight, config.paddingBottom,
            config.textFont, config.paragraphIndent, bgColor
        )
        binding.readView.setTextSelectable(MoreConfigStore.getPrefBoolean(this, "selectText", true))
        binding.readView.mouseWheelPage = MoreConfigStore.getPrefBoolean(this, "mouseWheelPage", true)
        upPageAnim()
        // The content is reloaded last so the text is laid out again with the new sizes and
        // paddings.
        ReadAloudConfig.loadContent(false, null)
    }

    /** Re-applies the reader theme preset to the menus. */
    fun refreshReadStyle() {
        readMenu.refreshMenu()
    }

    /** Redraws the page once the menu has gone: the bars hide again. */
    fun refreshPage() {
        upSystemUiVisibility()
    }

    fun applyScreenOrientation() {
        // Preference values map as "1" portrait, "2" landscape and "3" sensor. Anything else,
        // including unset, leaves the orientation to the system.
        requestedOrientation = when (AppConfig.screenOrientation) {
            "1" -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            "2" -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            "3" -> ActivityInfo.SCREEN_ORIENTATION_SENSOR
            else -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }

    /** The night cover follows the theme; the menus follow the preset. */
    fun applyTheme() {
        updateCoverVisibility()
        readMenu.refreshMenu()
    }

    fun onStyleDialogDismissed() {
        if (pendingUpConfig) {
            pendingUpConfig = false
            refreshReadConfig()
        }
        // The bars are re-evaluated even when no config was pending, because closing the sheet may
        // end the reason they were visible.
        upSystemUiVisibility()
    }

    /**
     * keep_light: "-1" keeps the screen on, "0" (or nothing) leaves it to the system, any other
     * number of seconds keeps it on that long after the last touch.
     */
    private fun upKeepLight() {
        keepLightHandler.removeCallbacks(keepLightOff)
        // A value that is missing or not a number counts as 0. For example, "30" keeps the screen
        // on and posts keepLightOff 30000 ms later.
        val keepLight = MoreConfigStore[this, "keep_light", null]?.toIntOrNull() ?: 0
        when {
            keepLight < 0 -> window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            keepLight == 0 -> window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            else -> {
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                keepLightHandler.postDelayed(keepLightOff, keepLight * 1000L)
            }
        }
    }

    /** brightnessAuto (on when unset) follows the system, else AppConfig.readBrightness of 255. */
    fun upBrightness() {
        val auto = MoreConfigStore.getPrefBoolean(this, "brightnessAuto", true)
        // For example, a readBrightness of 128 gives about 0.502 of full brightness.
        ScreenUtils2.setBrightness(this, if (auto) -1f else AppConfig.readBrightness / 255f)
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        // Every touch restarts the timed keep-light countdown, because upKeepLight removes the
        // pending runnable before posting a new one.
        upKeepLight()
    }

    // ---- page turning ----

    override fun clickAction(row: Int, column: Int): Int {
        // The screen is a 3-by-3 grid of tap zones keyed by row and column. The middle-centre zone
        // has no key and always returns 0.
        val key = when (row) {
            0 -> arrayOf("clickActionTopLeft", "clickActionTopCenter", "clickActionTopRight")[column]
            1 -> arrayOf("clickActionMiddleLeft", null, "clickActionMiddleRight")[column]
            else -> arrayOf("clickActionBottomLeft", "clickActionBottomCenter", "clickActionBottomRight")[column]
        } ?: return 0
        // Unset zones: the left column and the top centre go back, the others forward.
        val default = if (column == 0 || (row == 0 && column == 1)) 2 else 1
        return MoreConfigStore.getPrefInt(this, key, default)
    }

    override fun onClickAction(action: Int) {
        // Only 3 and 4 move by a whole chapter here. Any other action that reaches this method
        // opens the menu.
        when (action) {
            3 -> ReadAloudConfig.moveToNextChapter(true)
            4 -> ReadAloudConfig.moveToPrevChapter(true, false)
            else -> readMenu.runMenuIn()
        }
    }

    override fun onChapterEnd(next: Boolean) {
        val moved = if (next) {
            ReadAloudConfig.moveToNextChapter(true)
        } else {
            ReadAloudConfig.moveToPrevChapter(true, true)
        }
        // A false result means there is no chapter in that direction, so the user is told the book
        // is at its last or first chapter.
        if (!moved) {
            Toast.makeText(this, if (next) "已是最后一章" else "已是第一章", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onPageChanged(chapterPos: Int) {
        if (MoreConfigStore.getPrefBoolean(this, "vibration", false)) {
            binding.readView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        }
        val book = ReadAloudConfig.book ?: return
        // The position is read back from the view and saved on every page turn.
        book.durChapterPos = binding.readView.chapterPos()
        saveRead()
    }

    private fun saveRead() {
        val book = ReadAloudConfig.book ?: return
        book.durChapterTime = System.currentTimeMillis()
        // The update runs on the IO dispatcher, so page turns do not wait for the database.
        launch(Dispatchers.IO) { appDb.bookDao.update(book) }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // During read-aloud a separate preference decides, and it defaults to off. Otherwise
        // volume paging defaults to on.
        val volumePage = if (ReadAloud.isPlaying) {
            MoreConfigStore.getPrefBoolean(this, "volumeKeyPageOnPlay", false)
        } else {
            MoreConfigStore.getPrefBoolean(this, "volumeKeyPage", true)
        }
        // With paging off or a menu open, the keys fall through to super and change the volume as
        // usual.
        if (volumePage && !isMenuShown()) {
            when (keyCode) {
                KeyEvent.KEYCODE_VOLUME_DOWN -> {
                    binding.readView.nextPage()
                    return true
                }
                KeyEvent.KEYCODE_VOLUME_UP -> {
                    binding.readView.prevPage()
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // Back closes the read menu first, then the search menu, and only then leaves the screen.
        when {
            readMenu.isMenuShown -> readMenu.runMenuOut(null)
            binding.searchMenu.visibility == android.view.View.VISIBLE -> binding.searchMenu.hideMenu(null)
            else -> super.onBackPressed()
        }
    }

    // ---- menu actions ----

    fun showReadSetting() {
        ReadSettingDialog().show(supportFragmentManager, "readSetting")
    }

    fun showReadStyle() {
        ReadStyleDialog().show(supportFragmentManager, "readStyle")
    }

    fun showReadLight() {
        ReadLightDialog().show(supportFragmentManager, "readLight")
    }

    /** The full reading settings screen; its result comes back through MultiListener 6. */
    fun openReadSettingActivity() {
        readSettingResult.launch(Intent(this, ReadSettingActivity::class.java))
    }

    fun showReadAloud() {
        // Reading starts before the sheet opens, so the sheet appears over audio that is already
        // playing.
        playAudio()
        ReadAloudDialog().show(supportFragmentManager, "readAloud")
    }

    fun showAutoRead() {
        startAutoRead()
        AutoReadDialog().show(supportFragmentManager, "autoRead")
    }

    /** Reads the current chapter aloud from its start. */
    fun playAudio() {
        // The title and text come from the last upContent, so this reads the whole loaded chapter
        // from its start regardless of the page shown.
        ReadAloud.play(this, chapterTitle + "\n" + chapterContent)
    }

    /** The bookmark list. */
    fun showBookmarkDialog() {
        startActivity(Intent(this, AllBookmarkActivity::class.java))
    }

    /** Other sources of the open book; the pick comes back in changeTo. */
    fun showChangeSource() {
        val book = ReadAloudConfig.book ?: return
        ChangeBookSourceDialog(book.name, book.author).show(supportFragmentManager, "changeSource")
    }

    override fun changeTo(book: Book) {
        viewModel.changeTo(book)
    }

    fun downloadBook() {
        val book = ReadAloudConfig.book ?: return
        startActivity(Intent(this, CacheActivity::class.java).putExtra("bookUrl", book.bookUrl))
    }

    fun showCatalogue() {
        val book = ReadAloudConfig.book ?: return
        tocResult.launch(Intent(this, TocActivity::class.java).putExtra("bookUrl", book.bookUrl))
    }

    fun showBookInfo(book: Book) {
        startActivity(
            Intent(this, BookInfoActivity::class.java)
                .putExtra("bookUrl", book.bookUrl)
                .putExtra("name", book.name)
                .putExtra("author", book.author)
        )
    }

    fun addBookmark() {
        val book = ReadAloudConfig.book ?: return
        val bookmark = Bookmark(chapterIndex = book.durChapterIndex, chapterPos = book.durChapterPos).apply {
            bookName = book.name
            bookAuthor = book.author
            chapterName = chapterTitle
            // The text runs up to 50 characters from the saved position and is empty if the
            // position is past the end of the chapter.
            bookText = chapterContent.drop(book.durChapterPos).take(50)
        }
        launch {
            // The insert runs on IO. The toast and the BookmarkDialog follow in the coroutine's
            // own context only after the insert has returned.
            withContext(Dispatchers.IO) { appDb.bookmarkDao.insert(bookmark) }
            Toast.makeText(this@ReadBookActivity, "书签已添加", Toast.LENGTH_SHORT).show()
            BookmarkDialog(bookmark.time).show(supportFragmentManager, "bookmark")
        }
    }

    /** Reads the open book again from its source. */
    fun reloadContent() {
        ReadAloudConfig.book?.let { viewModel.reloadBook(it) }
    }

    /** The chapter picked in another source's TOC takes the place of the open chapter's text. */
    override fun onChapterChanged(chapter: BookChapter, nextChapterUrl: String?) {
        val book = ReadAloudConfig.book ?: return
        launch {
            withContext(Dispatchers.IO) {
                val request = okhttp3.Request.Builder().url(chapter.url).build()
                // Any failure in the request or body read yields null, and nothing is cached. The
                // chapter is still reloaded below.
                runCatching { App.instance!!.okHttpClient().newCall(request).execute().use { it.body?.string() } }.getOrNull()
                    ?.let { appDb.cacheDao.put(DownloadManager.chapterKey(book.bookUrl, book.durChapterIndex), it) }
            }
            ReadAloudConfig.loadContent(false, null)
        }
    }

    /**
     * The text-selection menu adds 词典 (the selection in DictDialog) and 替换 (a new replace rule for
     * the selection, scoped to the book); with expandTextMenu they stand in the bar, else in the
     * menu's overflow.
     */
    private val textMenu = object : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            val expand = MoreConfigStore.getPrefBoolean(this@ReadBookActivity, "expandTextMenu", false)
            // Menu.FIRST and Menu.FIRST + 1 identify the two entries in onActionItemClicked.
            menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, "词典")
                .setShowAsAction(if (expand) MenuItem.SHOW_AS_ACTION_ALWAYS else MenuItem.SHOW_AS_ACTION_NEVER)
            menu.add(Menu.NONE, Menu.FIRST + 1, Menu.NONE, "替换")
                .setShowAsAction(if (expand) MenuItem.SHOW_AS_ACTION_ALWAYS else MenuItem.SHOW_AS_ACTION_NEVER)
            return true
        }

        // Returning false tells the system the menu was not changed after creation.
        override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = false

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            val text = binding.readView.textView
            // The selected text is taken from the reader's text view at the moment the entry is
            // tapped.
            val selected = text.text.substring(text.selectionStart, text.selectionEnd)
            when (item.itemId) {
                Menu.FIRST -> DictDialog(selected).show(supportFragmentManager, "dict")
                Menu.FIRST + 1 -> replaceResult.launch(
                    ReplaceEditActivity.newIntent(this@ReadBookActivity).putExtra("pattern", selected)
                        .putExtra("scope", ReadAloudConfig.book?.name)
                )
                else -> return false
            }
            // Both entries end the selection mode after acting. Unknown ids return false and leave
            // the item to the system.
            mode.finish()
            return true
        }

        override fun onDestroyActionMode(mode: ActionMode) = Unit
    }

    // ---- auto page ----

    private fun startAutoRead() {
        // The earlier loop is cancelled first, so only one auto-page loop ever runs.
        autoReadJob?.cancel()
        autoReadJob = launch {
            while (isActive) {
                // For example, an autoReadSpeed of 10 turns one page every 10000 ms until the job
                // is cancelled.
                delay(ReadBookConfig.autoReadSpeed * 1000L)
                binding.readView.nextPage()
            }
        }
    }

    override fun onAutoReadStopped() {
        autoReadJob?.cancel()
        autoReadJob = null
    }

    // ---- text search ----

    override fun openSearchActivity(query: String?) {
        val book = ReadAloudConfig.book ?: return
        searchContentResult.launch(
            Intent(this, SearchContentActivity::class.java)
                .putExtra("bookUrl", book.bookUrl)
                .putExtra("searchWord", query ?: viewModel.searchQuery)
        )
    }

    override fun jumpToSearchResult(searchResult: SearchResult) {
        val book = ReadAloudConfig.book ?: return
        // The hit's chapter index and offset become the reading position, which is then saved.
        book.durChapterIndex = searchResult.chapterIndex
        book.durChapterPos = searchResult.queryIndexInChapter
        ReadAloudConfig.loadContent(false, null)
        saveRead()
    }

    fun updateSearchMenu() {
        binding.searchMenu.runMenuIn()
        upSystemUiVisibility()
    }

    override fun closeSearch() {
        isShowingSearchResult = false
        // Old hits are dropped, so a later search starts from an empty list.
        binding.searchMenu.searchResults.clear()
        upSystemUiVisibility()
    }

    override fun refreshSearch() {
        openSearchActivity(viewModel.searchQuery)
    }

    override fun selectSearchResult(book: Book?) {
        // Nothing happens unless the search menu has a selected result. The bars are re-evaluated
        // either way.
        binding.searchMenu.selectedSearchResult?.let { jumpToSearchResult(it) }
        upSystemUiVisibility()
    }

    override fun showMenuBar() {
        readMenu.runMenuIn()
    }

    /** The book now read from another source; reported from the loading thread. */
    override fun onBookLoaded(book: SearchBook) {
        // View updates and the reload are moved to the main thread.
        runOnUiThread {
            readMenu.upBookView(book.name)
            reloadContent()
        }
    }

    override fun onPause() {
        super.onPause()
        saveRead()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The pending keep-light runnable is removed so it cannot touch this window after destroy.
        keepLightHandler.removeCallbacks(keepLightOff)
        // The callback is cleared only if it is still this instance, so a newer reader that
        // already registered keeps its callback.
        if (ReadAloudConfig.callBack === this) {
            ReadAloudConfig.callBack = null
        }
        interstitialAD?.destroy()
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /** Shows the interstitial a waiting entry asked for, if one was received and rendered. */
        @JvmStatic
        fun showWaitingAd(activity: ReadBookActivity) {
            // Each call takes one waiting entry, whether or not an ad is shown.
            if (activity.adWaitList.isEmpty()) return
            activity.adWaitList.removeAt(0)
            val ad = activity.interstitialAD
            // For example, with two entries and no ad received yet, a call removes one entry and
            // shows nothing.
            if (ad != null && activity.adReceived && !activity.adRenderFailed) {
                ad.show()
            }
        }
    }
}
