/*
 * Shows one book's details and drives reading, table of contents, bookshelf, group and
 * source-change actions for it. The ViewModel builds the book and chapter list from the Intent.
 * bookData redraws the header and shelf label, and chapterListData goes to a SwitchObserver.
 * readBook saves the book, or adds it to the shelf, on the IO dispatcher before opening the
 * reader, which looks the book up by bookUrl. A contents screen opened for reading returns a
 * chapter index through tocLauncher, and reading restarts from there.
 */
package uni.UNIDF2211E.ui.book.info

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import app.dispatch2.ClickDispatcher
import app.dispatch2.ClickDispatcher2
import app.dispatch2.ClickDispatcher3
import app.ui.click.SwitchObserver
import app.ui.click2.ActionClickListener
import app.ui.click2.ClickActionHandler
import app.ui.click2.ClickHandler
import com.bumptech.glide.Glide
import com.example.flutter_utilapp.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.ReadAloudConfig
import uni.UNIDF2211E.base.VMFullBaseActivity
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.data.entities.Book
import uni.UNIDF2211E.data.entities.BookChapter
import uni.UNIDF2211E.databinding.ActivityBookInfoBinding
import uni.UNIDF2211E.ui.book.audio.AudioPlayActivity
import uni.UNIDF2211E.ui.book.changesource.ChangeSourceActivity
import uni.UNIDF2211E.ui.book.group.GroupSelectDialog
import uni.UNIDF2211E.ui.book.info.edit.BookInfoEditActivity
import uni.UNIDF2211E.ui.book.read.ReadBookActivity
import uni.UNIDF2211E.ui.book.toc.TocActivity
import utils.ImportDialogLauncher

/** 书籍详情：封面、简介、目录，加入/移出书架，阅读，听书，换源 */
class BookInfoActivity : VMFullBaseActivity<ActivityBookInfoBinding, BookInfoViewModel>(),
    GroupSelectDialog.CallBack {

    override val binding by lazy { ActivityBookInfoBinding.inflate(layoutInflater) }
    val viewModel by viewModels<BookInfoViewModel>()

    /** 目录已加载且有章节 */
    @JvmField
    var canOpenToc = false

    /** 目录页选了章节：从该章开始读 */
    private val tocLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Cancelled results are ignored. A missing or negative index does nothing, and neither
        // does a missing book.
        if (it.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        val index = it.data?.getIntExtra("index", -1) ?: -1
        val book = viewModel.bookData.value ?: return@registerForActivityResult
        if (index >= 0) {
            // Jumping to a chapter starts at its beginning. For example, index 5 sets
            // durChapterIndex to 5 and durChapterPos to 0, then opens the book with openChapter
            // true.
            book.durChapterIndex = index
            book.durChapterPos = 0
            readBook(book, false, true)
        }
    }

    companion object {
        /** 换源：列出同名同作者的其他来源 */
        @JvmStatic
        fun openChangeSource(activity: BookInfoActivity) {
            // Only name and author are sent, and the change-source screen finds candidates by
            // those two, not by bookUrl.
            val book = activity.viewModel.bookData.value ?: return
            activity.startActivity(
                Intent(activity, ChangeSourceActivity::class.java)
                    .putExtra("name", book.name)
                    .putExtra("author", book.author)
            )
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        viewModel.bookData.observe(this) { showBook(it) }
        viewModel.chapterListData.observe(this, SwitchObserver(this, 2))
        viewModel.initData(intent)
    }

    override fun initListener() {
        binding.tvListen.setOnClickListener(ClickDispatcher(this, 2))
        binding.llToc.setOnClickListener(ClickDispatcher2(this, 3))
        binding.tvToc.setOnClickListener(app.listeners.ActionClickListener(this, 2))
        binding.tvShelf.setOnClickListener(ClickDispatcher3(this, 2))
        binding.ivRefresh.setOnClickListener(ActionClickListener(this, 4))
        binding.tvChangeSource.setOnClickListener(ClickActionHandler(this, 3))
        binding.tvRead.setOnClickListener(ClickHandler(this, 2))
        // 编辑页只读书架上的书
        binding.ivCover.setOnClickListener {
            // The edit screen loads the book from the database by bookUrl, so a book that is not
            // on the shelf would show nothing there.
            if (viewModel.inBookshelf) startActivity(Intent(this, BookInfoEditActivity::class.java).putExtra("bookUrl", viewModel.bookData.value?.bookUrl))
        }
        binding.tvGroup.setOnClickListener {
            // A book with no group starts with 0 preselected. The requestCode 0 comes back to
            // onGroupSelected, which does not look at it.
            ImportDialogLauncher.show(this, GroupSelectDialog(viewModel.bookData.value?.group ?: 0, 0))
        }
    }

    /** 选了分组：记在书上，书架上的书随即存库 */
    override fun onGroupSelected(requestCode: Int, groupId: Long) {
        val book = viewModel.bookData.value ?: return
        // The in-memory book is changed either way, so a book not yet on the shelf carries the
        // group into a later addToBookshelf, which inserts this same object.
        book.group = groupId
        if (viewModel.inBookshelf) launch(Dispatchers.IO) { appDb.bookDao.update(book) }
    }

    private fun showBook(book: Book) {
        binding.tvName.text = book.name
        binding.tvAuthor.text = book.author
        binding.tvIntro.text = book.getDisplayIntro()
        Glide.with(this).load(book.getDisplayCover())
            .placeholder(R.drawable.image_cover_book)
            .error(R.drawable.image_cover_book)
            .into(binding.ivCover)
        upTvBookshelf()
    }

    fun upTvBookshelf() {
        binding.tvShelf.text = if (viewModel.inBookshelf) "移出书架" else "加入书架"
    }

    /** 目录栏：章节数和最新章节，没有章节时显示加载失败 */
    fun updateList(refresh: Boolean, chapters: List<BookChapter>) {
        canOpenToc = chapters.isNotEmpty()
        // For example, 120 chapters whose last title is X show "共120章 X". An empty list shows the
        // load-error string. The refresh argument is not used.
        binding.tvToc.text = if (chapters.isEmpty()) {
            getString(R.string.error_load_toc)
        } else {
            "共${chapters.size}章 ${chapters.last().title}"
        }
    }

    /** 打开阅读页（有声书打开听书页）；isAudio 时阅读页进入后开始朗读。不在书架上的书由阅读页从当前书取 */
    fun openBook(book: Book, isAudio: Boolean, openChapter: Boolean) {
        // Books of type 1 open the audio screen, and any other type opens the reader.
        ReadAloudConfig.book = book
        startActivity(
            Intent(this, if (book.type == 1) AudioPlayActivity::class.java else ReadBookActivity::class.java)
                .putExtra("bookUrl", book.bookUrl)
                .putExtra("isAudio", isAudio)
                .putExtra("openChapter", openChapter)
        )
    }

    /** 阅读：先把书（和阅读位置）存库，阅读页按 bookUrl 取书 */
    fun readBook(book: Book, isAudio: Boolean, openChapter: Boolean) {
        // The database write is awaited on IO, so the reader is never started before the book row
        // exists or holds its new position.
        launch {
            withContext(Dispatchers.IO) {
                if (viewModel.inBookshelf) {
                    appDb.bookDao.update(book)
                } else {
                    // addToBookshelf inserts bookData.value, not the book parameter passed to this
                    // method.
                    viewModel.addToBookshelf()
                }
            }
            // Back on the main thread, the shelf label is refreshed because the book may just have
            // been added.
            upTvBookshelf()
            openBook(book, isAudio, openChapter)
        }
    }

    /** 书架上的书直接打开目录 */
    fun openChapterList() {
        val book = viewModel.bookData.value ?: return
        openToc(book, true, true)
    }

    /** 打开目录页；forRead 时选中的章节回到这里开始阅读 */
    fun openToc(book: Book, fromShelf: Boolean, forRead: Boolean) {
        // fromShelf is not used. Only forRead decides whether a picked chapter comes back here.
        val intent = Intent(this, TocActivity::class.java).putExtra("bookUrl", book.bookUrl)
        if (forRead) {
            tocLauncher.launch(intent)
        } else {
            startActivity(intent)
        }
    }
}
