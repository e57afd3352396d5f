/*
 * Holds the name and author being re-sourced, loads the matching stored search results and filters
 * them by source name. initData must run before refresh, since refresh queries with bookName and
 * author. refresh keeps the full result in allBooks and publishes the filtered view through
 * searchBooksData. While a query runs, searchStateData is true. changeTo replaces the shelf book
 * that has this name and author with one built from the chosen result, keeping the reading
 * position and shelf order.
 */
package uni.UNIDF2211E.ui.book.changesource

import android.app.Application
import androidx.lifecycle.MutableLiveData
import uni.UNIDF2211E.base.BaseViewModel
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.data.entities.Book
import uni.UNIDF2211E.data.entities.BookChapter
import uni.UNIDF2211E.data.entities.SearchBook

/** 换源：同名同作者的书在各书源的搜索结果 */
class ChangeSourceViewModel(application: Application) : BaseViewModel(application) {

    @JvmField
    var bookName = ""
    var author = ""

    /** true 时正在查找 */
    val searchStateData = MutableLiveData<Boolean>()
    val searchBooksData = MutableLiveData<List<SearchBook>>()

    private var allBooks: List<SearchBook> = emptyList()
    private var filterKey = ""
    private var searchJob: coroutine.Job<List<SearchBook>>? = null

    fun initData(name: String, author: String) {
        bookName = name
        this.author = author
    }

    fun refresh() {
        // Cancels any earlier query before starting a new one.
        searchJob?.cancel()
        searchStateData.value = true
        searchJob = execute {
            appDb.searchBookDao.getByNameAndAuthor(bookName, author)
        }.onSuccess {
            allBooks = it
            upFilter()
        }.onFinally {
            // Set in onFinally, so the busy flag is cleared whether or not the query succeeded.
            searchStateData.value = false
        }
    }

    fun stopSearch() {
        searchJob?.cancel()
        searchStateData.value = false
    }

    fun filter(key: String) {
        filterKey = key
        upFilter()
    }

    private fun upFilter() {
        // Uses a case-sensitive substring match on originName, and an empty key passes allBooks
        // through unchanged. For example, key "Ab" keeps "Abc" but not "abc".
        searchBooksData.value = if (filterKey.isEmpty()) allBooks else allBooks.filter {
            it.originName.contains(filterKey)
        }
    }

    /** 书架上这本书换成 searchBook 的来源，保留阅读进度 */
    fun changeTo(searchBook: SearchBook) {
        execute {
            val newBook = toBook(searchBook)
            // Only the first shelf book that matches both name and author is replaced. If none
            // matches, the new book is inserted with default progress and order.
            appDb.bookDao.all.firstOrNull { it.name == bookName && it.author == author }?.let { old ->
                newBook.durChapterIndex = old.durChapterIndex
                newBook.durChapterPos = old.durChapterPos
                newBook.durChapterTitle = old.durChapterTitle
                newBook.order = old.order
                // The old row and its chapter list, found by the old bookUrl, are deleted before
                // the new row is inserted.
                appDb.bookDao.delete(old)
                appDb.bookChapterDao.delByBook(old.bookUrl)
            }
            appDb.bookDao.insert(newBook)
        }
    }

    fun chapters(bookUrl: String): List<BookChapter> = appDb.bookChapterDao.getChapterList(bookUrl)

    companion object {
        // Copies only the listed fields. Every other Book field, reading progress included, keeps
        // its default.
        fun toBook(searchBook: SearchBook) = Book(
            bookUrl = searchBook.bookUrl,
            origin = searchBook.origin,
            originName = searchBook.originName,
            name = searchBook.name,
            author = searchBook.author,
            coverUrl = searchBook.coverUrl,
            intro = searchBook.intro,
            latestChapterTitle = searchBook.latestChapterTitle,
        )
    }
}
