/*
 * Holds the parsed subscription sources and their tick states for the import dialog. importSource
 * parses inside execute and replaces allSources and selectStatus together so their indexes line
 * up. It then posts the count or an error message. importSelect writes the ticked entries to the
 * database.
 */
package uni.UNIDF2211E.ui.association

import android.app.Application
import androidx.lifecycle.MutableLiveData
import uni.UNIDF2211E.base.BaseViewModel
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.data.entities.RssSource

class ImportRssSourceViewModel(application: Application) : BaseViewModel(application) {

    val errorLiveData = MutableLiveData<String>()
    val successLiveData = MutableLiveData<Int>()

    @JvmField
    val allSources = ArrayList<RssSource>()

    @JvmField
    val selectStatus = ArrayList<Boolean>()

    fun importSource(text: String) {
        execute {
            val sources = RssSource.fromJsonArray(readImportJson(text))
            allSources.clear()
            allSources.addAll(sources)
            selectStatus.clear()
            // Every parsed source starts ticked, with one entry per source, so selectStatus stays
            // the same length as allSources.
            sources.forEach { _ -> selectStatus.add(true) }
            sources.size
        }.onSuccess {
            successLiveData.postValue(it)
        }.onError {
            // When the exception has no message, the fallback 格式不对 is posted instead.
            errorLiveData.postValue(it.localizedMessage ?: "格式不对")
        }
    }

    fun importSelect() {
        // An index with no status entry counts as unticked.
        val selected = allSources.filterIndexed { index, _ -> selectStatus.getOrNull(index) == true }
        appDb.rssSourceDao.insert(*selected.toTypedArray())
    }
}
