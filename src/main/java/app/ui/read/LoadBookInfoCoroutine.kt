/*
 * When the changeSourceLoadToc preference is on, this reloads the table of contents for the book
 * after a source change. Otherwise it reports the book straight to the view model's callback as a
 * search book.
 */
package app.ui.read

import androidx.lifecycle.viewModelScope

import utils.MoreConfigStore
import bookinfo.LoadTocAction
import coroutine.Job
import kotlinx.coroutines.Dispatchers

import uni.UNIDF2211E.data.entities.Book
import uni.UNIDF2211E.data.entities.BookSource
import uni.UNIDF2211E.ui.book.read.ReadBookViewModel

suspend fun LoadBookInfoCoroutine(
    readBookViewModel: ReadBookViewModel,
    source: BookSource,
    book: Book,
    oldBook: Book?
) {
    if (MoreConfigStore.getPrefBoolean(readBookViewModel.config(), "changeSourceLoadToc", false)) {
        // LoadTocAction runs on the view model's executor, which must be non-null. Success goes to
        // OnSuccessCoroutine and errors go to OnFailureCoroutine, both dispatched on
        // Dispatchers.IO.
        val coroutine = Job.async(
            readBookViewModel.viewModelScope,
            readBookViewModel.executor!!
        ) {
            LoadTocAction(
                book,
                null
            )(readBookViewModel.viewModelScope)
        }
        coroutine.successCallback = Job.Callback(Dispatchers.IO, OnSuccessCoroutine(book, readBookViewModel))
        coroutine.errorCallback = Job.Callback(Dispatchers.IO, OnFailureCoroutine())
    } else {
        // In this branch oldBook must be non-null. Its latest chapter title is copied over because
        // no table of contents is fetched here.
        book.latestChapterTitle = oldBook!!.latestChapterTitle
        val searchBook = book.toSearchBook()
        readBookViewModel.callback?.onBookLoaded(searchBook)
    }
}
