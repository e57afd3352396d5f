/*
 * Loads the book for a url through execute and publishes it to bookData on success. A url that is
 * not in the database yields a new Book that carries only that url.
 */
package uni.UNIDF2211E.ui.book.toc

import android.app.Application
import androidx.lifecycle.MutableLiveData
import uni.UNIDF2211E.base.BaseViewModel
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.data.entities.Book

class TocViewModel(application: Application) : BaseViewModel(application) {

    val bookData = MutableLiveData<Book>()

    /** 书架上的书从库里取；不在书架上的书只有 bookUrl，目录按 bookUrl 取 */
    fun initBook(bookUrl: String) {
        execute {
            appDb.bookDao.getBook(bookUrl) ?: Book(bookUrl = bookUrl)
        }.onSuccess {
            bookData.value = it
        }
    }
}
