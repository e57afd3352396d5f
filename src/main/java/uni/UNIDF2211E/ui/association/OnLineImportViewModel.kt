/*
 * Fetches or normalises import content inside execute. It posts either the kind paired with the
 * JSON array text, or an error message, which falls back to 导入出错 when the exception has none.
 */
package uni.UNIDF2211E.ui.association

import android.app.Application
import androidx.lifecycle.MutableLiveData
import uni.UNIDF2211E.base.BaseViewModel

class OnLineImportViewModel(application: Application) : BaseViewModel(application) {

    /** first：bookSource / rssSource / replaceRule，second：下载到的内容 */
    val successLive = MutableLiveData<Pair<String, String>>()
    val errorLive = MutableLiveData<String>()

    fun import(kind: String, url: String) {
        execute {
            Pair(kind, readImportJson(url))
        }.onSuccess {
            successLive.postValue(it)
        }.onError {
            errorLive.postValue(it.localizedMessage ?: "导入出错")
        }
    }
}
