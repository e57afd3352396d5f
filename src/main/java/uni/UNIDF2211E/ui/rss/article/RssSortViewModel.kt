/*
 * Looks up the feed source named by the url extra in the background, keeps it in rssSource and
 * posts its name to titleLiveData. The caller's callback is attached through onFinally. sorts()
 * turns the source's category text into pages.
 */
package uni.UNIDF2211E.ui.rss.article

import android.app.Application
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import uni.UNIDF2211E.base.BaseViewModel
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.data.entities.RssSource

/**
 * 按 intent 的 url 载入订阅源，标题交给 titleLiveData
 */
class RssSortViewModel(application: Application) : BaseViewModel(application) {

    var rssSource: RssSource? = null
    val titleLiveData = MutableLiveData<String>()

    fun initData(intent: Intent, finally: () -> Unit) {
        execute {
            // With no url extra, the result is null, which leaves rssSource null and the title
            // unchanged.
            val url = intent.getStringExtra("url") ?: return@execute null
            appDb.rssSourceDao.getByKey(url)
        }.onSuccess {
            rssSource = it
            it?.let { source -> titleLiveData.value = source.sourceName }
        }.onFinally {
            finally()
        }
    }

    /** 分类：sortUrl 每行“名称::地址”，没有时只有一页，地址为订阅源地址 */
    fun sorts(): List<Pair<String, String>> {
        val source = rssSource ?: return emptyList()
        val sorts = source.sortUrl?.lines()?.mapNotNull { line ->
            val parts = line.split("::")
            // Lines without "::" or with a blank address are skipped, and parts after the second
            // are ignored; e.g. "News::feed-a" gives (News, feed-a).
            if (parts.size >= 2 && parts[1].isNotBlank()) Pair(parts[0].trim(), parts[1].trim()) else null
        } ?: emptyList()
        // When no line is valid, a single page uses the source's own name and address.
        return sorts.ifEmpty { listOf(Pair(source.sourceName, source.sourceUrl)) }
    }
}
