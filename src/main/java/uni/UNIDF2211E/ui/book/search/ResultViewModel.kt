/*
 * Searches the stored search books by title or author and publishes the filtered list. It tracks
 * whether a search is running through two flags and isSearchLiveData. Each search cancels the
 * previous one first. Both stopSearch and the job's finally step report the end, and each is
 * guarded by isSearching so the end is reported only while a search is marked running.
 */
package uni.UNIDF2211E.ui.book.search

import android.app.Application
import androidx.lifecycle.MutableLiveData
import coroutine.Job
import uni.UNIDF2211E.base.BaseViewModel
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.data.entities.SearchBook

/**
 * 搜索：在已收录的书里按书名或作者查找，选了书源分组时只留该分组书源的书
 */
class ResultViewModel(application: Application) : BaseViewModel(application) {

    @JvmField
    var isSearching = false

    @JvmField
    var searchFinished = false

    /** true 为开始搜索，false 为搜索结束 */
    val isSearchLiveData = MutableLiveData<Boolean>()
    val searchBooks = MutableLiveData<List<SearchBook>>()

    private var searchJob: Job<List<SearchBook>>? = null

    /**
     * origins 为空表示不限书源；precise 为精准搜索，书名或作者与 key 相同才算
     */
    fun search(key: String, origins: Set<String>, precise: Boolean) {
        stopSearch()
        isSearching = true
        searchFinished = false
        isSearchLiveData.postValue(true)
        searchJob = execute {
            // With precise set, a hit stays only if its name or author equals key exactly. Key
            // "Dune" keeps "Dune" but drops "Dune Messiah" unless that book's author is "Dune".
            appDb.searchBookDao.search(key).filter {
                (origins.isEmpty() || origins.contains(it.origin)) && (!precise || it.name == key || it.author == key)
            }
        }.onSuccess {
            searchBooks.value = it
        }.onFinally {
            if (isSearching) {
                isSearching = false
                searchFinished = true
                isSearchLiveData.value = false
            }
        }
    }

    fun stopSearch() {
        searchJob?.cancel()
        searchJob = null
        if (isSearching) {
            isSearching = false
            searchFinished = true
            isSearchLiveData.postValue(false)
        }
    }
}
