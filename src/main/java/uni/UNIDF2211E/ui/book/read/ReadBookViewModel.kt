package uni.UNIDF2211E.ui.book.read

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import app.ui.read.ReadBookInitCoroutine
import kotlinx.coroutines.asCoroutineDispatcher
import model.ReadAloudConfig
import uni.UNIDF2211E.base.BaseViewModel
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.data.entities.Book
import uni.UNIDF2211E.data.entities.SearchBook
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The reader's data: opens the book the screen was started with, splits a local txt book into
 * chapters by its title rule (book.tocUrl) and hands out one chapter's title and text at a time.
 */
class ReadBookViewModel(application: Application) : BaseViewModel(application) {

    interface CallBack {
        fun onBookLoaded(book: SearchBook)
    }

    var callback: CallBack? = null

    /** Loads run here one after another, so a slow chapter never overtakes a later request. */
    val executor: ExecutorService? = Executors.newSingleThreadExecutor()

    @JvmField
    var searchQuery: String? = null

    val bookData = MutableLiveData<Book>()

    /** Set when a local book's file could not be opened for lack of permission. */
    val permissionDenied = MutableLiveData<Book>()

    // Chapters of the open local book: title and text.
    private var localBookUrl: String? = null
    private var localTocRule: String? = null
    private var localChapters: List<Pair<String, String>> = emptyList()

    fun config(): Context = context

    /** Opens the book from the intent ("bookUrl", else the current one) and draws it. */
    fun initData(intent: Intent) {
        execute(context = executorContext()) {
            val bookUrl = intent.getStringExtra("bookUrl")
            val book = bookUrl?.let { appDb.bookDao.getBook(it) ?: ReadAloudConfig.book?.takeIf { b -> b.bookUrl == it } }
                ?: ReadAloudConfig.book
                ?: return@execute null
            if (intent.getBooleanExtra("openChapter", false)) {
                book.durChapterIndex = intent.getIntExtra("index", book.durChapterIndex)
                book.durChapterPos = intent.getIntExtra("chapterPos", 0)
                appDb.bookDao.update(book)
            }
            ReadAloudConfig.book = book
            if (book.isLocalBook()) {
                splitLocalBook(book)
            }
            // Re-reads the stored position and asks the screen to draw.
            ReadBookInitCoroutine()
            book
        }.onSuccess { book ->
            book?.let { bookData.value = it }
        }
    }

    /** Reads the book again from its source (after the folder permission came back). */
    fun reloadBook(book: Book) {
        localBookUrl = null
        ReadAloudConfig.book = book
        execute(context = executorContext()) {
            if (book.isLocalBook()) splitLocalBook(book)
        }.onSuccess {
            ReadAloudConfig.loadContent(true, null)
        }
    }

    /** Title and text of chapter [index] of [book], handed to [block] on the main thread. */
    fun loadChapter(book: Book, index: Int, block: (title: String, content: String) -> Unit) {
        execute(context = executorContext()) {
            chapterText(book, index)
        }.onSuccess { (title, content) ->
            block(title, content)
        }
    }

    private fun chapterText(book: Book, index: Int): Pair<String, String> {
        val saved = appDb.cacheDao.get(chapterKey(book, index))
        if (book.isLocalBook()) {
            if (localBookUrl != book.bookUrl || localTocRule != book.tocUrl) splitLocalBook(book)
            val chapter = localChapters.getOrNull(index) ?: return Pair(book.name, "")
            return Pair(chapter.first, saved ?: chapter.second)
        }
        val title = appDb.bookChapterDao.getChapterList(book.bookUrl).getOrNull(index)?.title
            ?: book.durChapterTitle ?: book.name
        return Pair(title, saved ?: "")
    }

    /** Splits the local txt at the lines the title rule matches; without a match it is one chapter. */
    private fun splitLocalBook(book: Book) {
        val text = try {
            readLocalText(book.bookUrl)
        } catch (e: SecurityException) {
            permissionDenied.postValue(book)
            ""
        }
        val regex = book.tocUrl.takeIf { it.isNotBlank() }?.let { runCatching { Regex(it, RegexOption.MULTILINE) }.getOrNull() }
        val starts = regex?.findAll(text)?.map { it.range.first }?.toList().orEmpty()
        localChapters = if (starts.isEmpty()) {
            listOf(Pair(book.name, text))
        } else {
            val chapters = ArrayList<Pair<String, String>>()
            // Text before the first title is kept as its own chapter.
            if (text.substring(0, starts[0]).isNotBlank()) {
                chapters.add(Pair(book.name, text.substring(0, starts[0])))
            }
            starts.forEachIndexed { i, start ->
                val end = if (i + 1 < starts.size) starts[i + 1] else text.length
                val body = text.substring(start, end)
                val title = body.lineSequence().first().trim()
                chapters.add(Pair(title, body.substringAfter('\n', "")))
            }
            chapters
        }
        localBookUrl = book.bookUrl
        localTocRule = book.tocUrl
        book.totalChapterNum = localChapters.size
        book.durChapterTitle = localChapters.getOrNull(book.durChapterIndex)?.first
    }

    private fun readLocalText(bookUrl: String): String {
        val bytes = if (bookUrl.startsWith("content://")) {
            context.contentResolver.openInputStream(Uri.parse(bookUrl))?.use { it.readBytes() }
        } else {
            File(bookUrl).takeIf { it.isFile }?.readBytes()
        } ?: return ""
        return String(bytes, Charsets.UTF_8)
    }

    private val dispatcher = executor!!.asCoroutineDispatcher()

    private fun executorContext() = dispatcher

    override fun onCleared() {
        super.onCleared()
        executor?.shutdown()
    }

    companion object {
        /** Where a chapter's text is kept (downloads and edits). */
        fun chapterKey(book: Book, index: Int) = "chapter:" + book.bookUrl + "#" + index
    }
}
