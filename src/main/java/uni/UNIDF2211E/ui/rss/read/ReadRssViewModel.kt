/*
 * Wraps the url extra in an AnalyzeUrl and posts it on urlLiveData for the activity to observe.
 */
package uni.UNIDF2211E.ui.rss.read

import android.app.Application
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import uni.UNIDF2211E.base.BaseViewModel
import uni.UNIDF2211E.model.analyzeRule.AnalyzeUrl

/**
 * 文章页：按 intent 的 url 得到要打开的地址和请求头
 */
class ReadRssViewModel(application: Application) : BaseViewModel(application) {

    val urlLiveData = MutableLiveData<AnalyzeUrl>()

    fun initData(intent: Intent) {
        // Without a url extra no value is posted, so observers never fire.
        val url = intent.getStringExtra("url") ?: return
        urlLiveData.value = AnalyzeUrl(url)
    }
}
