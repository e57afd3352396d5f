package app.ui.read

import androidx.lifecycle.viewModelScope

import app.book.LoadTocCoroutine
import app.coroutine.Coroutine
import app.utils.CacheManagerConfig

import uni.UNIDF2211E.data.entities.Book
import uni.UNIDF2211E.data.entities.BookSource
import uni.UNIDF2211E.ui.book.read.ReadBookViewModel

suspend fun LoadBookInfoCoroutine(
    readBookViewModel: ReadBookViewModel,
    source: BookSource,
    book: Book,
    oldBook: Book?
) {
    // The option defaults to false. When it is on, the table of contents loads asynchronously and
    // the callbacks report the outcome.
    if (CacheManagerConfig.getBoolean(readBookViewModel.config(), "changeSourceLoadToc", false)) {
        val coroutine = Coroutine.async(
            readBookViewModel.viewModelScope,
            readBookViewModel.executor!!
        ) {
            LoadTocCoroutine(
                readBookViewModel.viewModelScope,
                source,
                book
            )
        }
        coroutine.successCallback = Coroutine.Callback(xa.r0_2.b, OnSuccessCoroutine(book, readBookViewModel))
        coroutine.errorCallback = Coroutine.Callback(xa.r0_2.b, OnFailureCoroutine())
    } else {
        // This branch needs oldBook to be non-null; !! throws otherwise. The old latest chapter
        // title is copied before the book is converted.
        book.latestChapterTitle = oldBook!!.latestChapterTitle
        val searchBook = book.toSearchBook()
        readBookViewModel.callback?.onBookLoaded(searchBook)
    }
}
