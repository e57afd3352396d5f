/*
 * Loads the book shown on the detail screen and its chapter list, and adds it to or removes it
 * from the bookshelf. initData takes the shelf book by bookUrl, else the first stored search
 * result by name and author, else one built from extras. It then posts both the book and its
 * chapters. inBookshelf is set from that lookup and by add or delete, and the activity reads it to
 * choose between update and insert. Local books get their chapters from LocalBookToc when none are
 * stored or on refresh.
 */
package uni.UNIDF2211E.ui.book.info

import android.app.Application
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import uni.UNIDF2211E.base.BaseViewModel
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.data.entities.Book
import uni.UNIDF2211E.data.entities.BookChapter
import uni.UNIDF2211E.ui.book.changesource.ChangeSourceViewModel
import uni.UNIDF2211E.ui.book.local.LocalBookToc
import java.io.File

class BookInfoViewModel(application: Application) : BaseViewModel(application) {

    @JvmField
    val bookData = MutableLiveData<Book>()

    @JvmField
    val chapterListData = MutableLiveData<List<BookChapter>>()

    @JvmField
    var inBookshelf = false

    /**
     * 有 bookUrl 时书架上的书从库里取；否则按 extras（bookUrl、name、author、intro、coverUrl、originName、latestChapterTitle）建一本，
     * 只有书名、作者时取搜索结果里同名同作者的第一本
     */
    fun initData(intent: Intent) {
        execute {
            val bookUrl = intent.getStringExtra("bookUrl").orEmpty()
            val name = intent.getStringExtra("name").orEmpty()
            val author = intent.getStringExtra("author").orEmpty()
            // An empty bookUrl skips the lookup, and a bookUrl that is not on the shelf leaves
            // stored null.
            var stored: Book? = bookUrl.takeIf { it.isNotEmpty() }?.let { appDb.bookDao.getBook(it) }
            inBookshelf = stored != null
            // Search results are consulted only when no bookUrl was given. An unknown bookUrl
            // falls straight through to the extras, and a found result still leaves inBookshelf
            // false.
            if (stored == null && bookUrl.isEmpty()) {
                val found = appDb.searchBookDao.getByNameAndAuthor(name, author).firstOrNull()
                stored = found?.let { ChangeSourceViewModel.toBook(it) }
            }
            val book = stored ?: Book(
                bookUrl = bookUrl,
                name = name,
                author = author,
                intro = intent.getStringExtra("intro"),
                coverUrl = intent.getStringExtra("coverUrl"),
                originName = intent.getStringExtra("originName").orEmpty(),
                latestChapterTitle = intent.getStringExtra("latestChapterTitle"),
            )
            bookData.postValue(book)
            chapterListData.postValue(loadToc(book, false))
        }
    }

    /** 目录：本地书没切分过（或要刷新）时切分文件，其他书取库里存的 */
    fun loadToc(book: Book, refresh: Boolean): List<BookChapter> {
        val stored = appDb.bookChapterDao.getChapterList(book.bookUrl)
        // For example, a local book with no stored chapters, or any local book when refresh is
        // true, is loaded again from LocalBookToc. A non-local book returns whatever is stored,
        // even an empty list.
        if (book.isLocalBook() && (refresh || stored.isEmpty())) {
            val chapters = LocalBookToc.load(context, book)
            // Only a shelf book is written back. The chapters from LocalBookToc are returned but
            // are not stored here.
            if (inBookshelf) appDb.bookDao.update(book)
            return chapters
        }
        return stored
    }

    /** 刷新书的信息和目录 */
    fun loadBookInfo(book: Book) {
        execute {
            val chapters = loadToc(book, true)
            bookData.postValue(book)
            chapterListData.postValue(chapters)
        }
    }

    /** 加入书架 */
    fun addToBookshelf() {
        // With no book loaded yet this returns at once and inBookshelf stays false.
        val book = bookData.value ?: return
        // The database is called directly, so callers must be off the main thread, as readBook is.
        // For example, with 7 books on the shelf the new one gets order 7.
        book.order = appDb.bookDao.all.size
        appDb.bookDao.insert(book)
        inBookshelf = true
    }

    /** 移出书架，deleteOriginal 时连同本地文件一起删除 */
    fun delBook(deleteOriginal: Boolean, success: (() -> Unit)?) {
        execute {
            val book = bookData.value ?: return@execute
            appDb.bookDao.delete(book)
            appDb.bookChapterDao.delByBook(book.bookUrl)
            inBookshelf = false
            if (deleteOriginal && book.isLocalBook()) {
                // content URIs are deleted through the ContentResolver. Anything else is treated
                // as a file path, using the raw bookUrl when the URI has no path.
                val uri = Uri.parse(book.bookUrl)
                if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
                    context.contentResolver.delete(uri, null, null)
                } else {
                    File(uri.path ?: book.bookUrl).delete()
                }
            }
        }.onSuccess {
            success?.invoke()
        }
    }

    companion object {
        /** Java 调用入口：mask 是 Kotlin 默认参数的位掩码，这里没有可省的参数 */
        @JvmStatic
        fun loadBookInfo(viewModel: BookInfoViewModel, book: Book, mask: Int) {
            viewModel.loadBookInfo(book)
        }

        @JvmStatic
        fun deleteBook(viewModel: BookInfoViewModel, success: (() -> Unit)?, mask: Int) {
            // Always passes false, so this entry point never deletes the local file. mask is
            // ignored.
            viewModel.delBook(false, success)
        }
    }
}
