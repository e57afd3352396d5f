package model

import androidx.lifecycle.lifecycleScope
import app.api.AppConfig
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import okhttp3.Request
import uni.UNIDF2211E.App
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.ui.book.source.manage.BookSourceActivity
import java.util.concurrent.TimeUnit

/**
 * Checks the sources selected on the book-source screen: each source's URL is requested with the
 * app's HTTP client within the configured timeout (AppConfig.timeoutNum seconds). Progress is
 * posted as "checkSource" and the end, or a stop, as "checkSourceDone"; a source that fails joins the group
 * 失效 and is named in the screen's invalidSourceNames, one that answers leaves that group.
 */
object CheckSource {

    @JvmStatic
    fun start(activity: BookSourceActivity) {
        val sources = activity.adapter!!.getSelection()
        val client = App.instance!!.okHttpClient().newBuilder()
            .callTimeout(AppConfig.timeoutNum.toLong(), TimeUnit.SECONDS).build()
        CacheManager.INSTANCE.stop(activity)
        SourceConfig.checking = true
        activity.invalidSourceNames.clear()
        CacheManager.INSTANCE.setCheckJob(activity.lifecycleScope.launch(Dispatchers.IO) {
            try {
                sources.forEachIndexed { index, source ->
                    LiveEventBus.get<String>("checkSource").post("正在校验 ${index + 1}/${sources.size} ${source.bookSourceName}")
                    val start = System.currentTimeMillis()
                    val error = runCatching {
                        runInterruptible {
                            client.newCall(Request.Builder().url(source.bookSourceUrl).build()).execute()
                                .use { if (!it.isSuccessful) error("${it.code}") }
                        }
                    }.exceptionOrNull()
                    ensureActive()
                    val groups = source.bookSourceGroup.orEmpty().split(",").filter { it.isNotBlank() && it != "失效" }
                    if (error == null) {
                        source.respondTime = System.currentTimeMillis() - start
                        source.bookSourceGroup = groups.joinToString(",").ifEmpty { null }
                    } else {
                        source.bookSourceGroup = (groups + "失效").joinToString(",")
                        activity.invalidSourceNames.add("${source.bookSourceName}(失效)")
                    }
                    appDb.bookSourceDao.insert(source)
                }
            } finally {
                // Posted however the check ends, 停止 included, so the screen drops its progress bar.
                SourceConfig.checking = false
                LiveEventBus.get<Int>("checkSourceDone").post(sources.size)
            }
        })
    }
}
