/*
 * Loads one book from the database by bookUrl and publishes it through bookData. A bookUrl with no
 * stored book leaves bookData unchanged.
 */
package uni.UNIDF2211E.ui.book.info.edit

import android.app.Application
import androidx.lifecycle.MutableLiveData
import uni.UNIDF2211E.base.BaseViewModel
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.data.entities.Book

class BookInfoEditViewModel(application: Application) : BaseViewModel(application) {

    @JvmField
    val bookData = MutableLiveData<Book>()

    fun loadBook(bookUrl: String) {
        execute {
            appDb.bookDao.getBook(bookUrl)
        }.onSuccess { book ->
            book?.let { bookData.value = it }
        }
    }
}
