package uni.UNIDF2211E.ui.book.read

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import app.ui.read.LoadBookInfoCoroutine
import app.ui.read.ReadBookInitCoroutine
import download.DownloadManager
import kotlinx.coroutines.asCoroutineDispatcher
import model.ReadAloudConfig
import uni.UNIDF2211E.base.BaseViewModel
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.data.entities.Book
import uni.UNIDF2211E.data.entities.BookChapter
import uni.UNIDF2211E.data.entities.BookSource
import uni.UNIDF2211E.data.entities.ReadRecord
import uni.UNIDF2211E.data.entities.SearchBook
import uni.UNIDF2211E.ui.book.local.LocalBookToc
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The reader's data: opens the book the screen was started with and hands out one chapter's
 * title and text at a time (a local txt book from its file cut by its table of contents, a web
 * book from the chapter text kept in the cache).
 */
class ReadBookViewModel(application: Application) : BaseViewModel(application) {

    interface CallBack {
        fun onBookLoaded(book: SearchBook)
    }

    var callback: CallBack? = null

    /** Loads run here one after another, so a slow chapter never overtakes a later request. */
    val executor: ExecutorService? = Executors.newSingleThreadExecutor()

    private val dispatcher = executor!!.asCoroutineDispatcher()

    @JvmField
    var searchQuery: String? = null

    val bookData = MutableLiveData<Book>()

    /** Set when a local book's file could not be opened for lack of permission. */
    val permissionDenied = MutableLiveData<Book>()

    // Full text of the open local book.
    private var localTextUrl: String? = null
    private var localText = ""

    fun config(): Context = context

    /** Opens the book from the intent ("bookUrl", else the current one) and draws it. */
    fun initData(intent: Intent) {
        execute(context = dispatcher) {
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
            // The rules are read anew for the opened book.
            ReadAloudConfig.cachedRules = null
            // The browsing history lists the books opened here.
            appDb.readRecordDao.insert(ReadRecord(book.name, book.bookUrl, System.currentTimeMillis()))
            // Re-reads the stored position and asks the screen to draw.
            ReadBookInitCoroutine()
            book
        }.onSuccess { book ->
            book?.let { bookData.value = it }
        }
    }

    /** Reads the book again from its source, its table of contents cut anew. */
    fun reloadBook(book: Book) {
        localTextUrl = null
        ReadAloudConfig.book = book
        execute(context = dispatcher) {
            if (book.isLocalBook()) loadLocalToc(book)
        }.onSuccess {
            ReadAloudConfig.loadContent(true, null)
        }
    }

    /**
     * The open book is read from another source from now on: [newBook] takes its place on the
     * shelf and its reading position, and LoadBookInfoCoroutine reports it to the callback.
     */
    fun changeTo(newBook: Book) {
        val oldBook = ReadAloudConfig.book ?: return
        execute(context = dispatcher) {
            newBook.durChapterIndex = oldBook.durChapterIndex
            newBook.durChapterPos = oldBook.durChapterPos
            newBook.durChapterTitle = oldBook.durChapterTitle
            newBook.order = oldBook.order
            appDb.bookDao.delete(oldBook)
            appDb.bookDao.insert(newBook)
            ReadAloudConfig.book = newBook
            val source = appDb.bookSourceDao.all.firstOrNull { it.bookSourceUrl == newBook.origin }
                ?: BookSource(bookSourceUrl = newBook.origin, bookSourceName = newBook.originName)
            LoadBookInfoCoroutine(this@ReadBookViewModel, source, newBook, oldBook)
        }
    }

    /** Title and text of chapter [index] of [book], handed to [block] on the main thread. */
    fun loadChapter(book: Book, index: Int, block: (title: String, content: String) -> Unit) {
        execute(context = dispatcher) {
            chapterText(book, index)
        }.onSuccess { (title, content) ->
            block(title, content)
        }
    }

    private fun chapterText(book: Book, index: Int): Pair<String, String> {
        var chapters = appDb.bookChapterDao.getChapterList(book.bookUrl)
        if (chapters.isEmpty() && book.isLocalBook()) {
            chapters = loadLocalToc(book)
        }
        val chapter = chapters.getOrNull(index)
        val title = chapter?.title ?: book.durChapterTitle ?: book.name
        val content = chapterContent(book, index, chapter) { localText(book) }
        return Pair(ReadAloudConfig.replace(book, title, true), ReadAloudConfig.replace(book, content, false))
    }

    private fun loadLocalToc(book: Book): List<BookChapter> {
        return try {
            LocalBookToc.load(context, book).also { appDb.bookDao.update(book) }
        } catch (e: SecurityException) {
            permissionDenied.postValue(book)
            emptyList()
        }
    }

    private fun localText(book: Book): String {
        if (localTextUrl != book.bookUrl) {
            localText = try {
                LocalBookToc.readText(context, book)
            } catch (e: SecurityException) {
                permissionDenied.postValue(book)
                ""
            }
            localTextUrl = book.bookUrl
        }
        return localText
    }

    override fun onCleared() {
        super.onCleared()
        executor?.shutdown()
    }

    companion object {
        /**
         * The text of chapter [index]: an edited or downloaded text wins; a local chapter is its
         * "start-end" range of the whole text [localText] gives; otherwise there is none.
         */
        fun chapterContent(book: Book, index: Int, chapter: BookChapter?, localText: () -> String): String {
            appDb.cacheDao.get(DownloadManager.chapterKey(book.bookUrl, index))?.let { return it }
            if (book.isLocalBook() && chapter != null) {
                val range = chapter.url.split("-").mapNotNull { it.toIntOrNull() }
                if (range.size == 2) {
                    val text = localText()
                    val start = range[0].coerceIn(0, text.length)
                    return text.substring(start, range[1].coerceIn(start, text.length))
                }
            }
            return ""
        }
    }
}
