/*
 * Keeps one coroutine job per book, keyed by bookUrl in stateMap, that fetches chapter text with
 * the app's HTTP client and stores it in the cache table under chapterKey. start cancels any
 * earlier job for the same book before it launches a new one, and stop cancels it. Each change
 * posts the book's url to upLiveData, so observers can read progress again through cachedCount.
 */
package download

import android.content.Context
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.Request
import uni.UNIDF2211E.App
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.data.entities.Book
import java.util.concurrent.ConcurrentHashMap

/**
 * 缓存书的章节：网络章节下载正文存进 caches 表，键 "chapter:<bookUrl>#<章节序号>"（阅读页从这里取）；
 * 本地书的章节不用下载。每缓存一章把 bookUrl 发到 upLiveData。
 */
object DownloadManager {

    /**
     * Entries stay after a job ends or is cancelled; isRunning tells a live job from a finished
     * one.
     */
    @JvmField
    val stateMap = ConcurrentHashMap<String, DownloadState>()

    /** 缓存状态变了的书的 bookUrl */
    val upLiveData = MutableLiveData<String>()

    /**
     * SupervisorJob keeps one book's failing job from cancelling the other books' jobs.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    class DownloadState(val book: Book, val start: Int, val end: Int) {
        var job: Job? = null

        fun isRunning(): Boolean = job?.isActive == true
    }

    /**
     * For example, chapterKey("u", 3) gives "chapter:u#3"; start, cachedCount and clearCache all
     * use this same key.
     */
    fun chapterKey(bookUrl: String, index: Int) = "chapter:$bookUrl#$index"

    /** 缓存 [start, end) 范围内还没缓存的章节 */
    fun start(context: Context, book: Book, start: Int, end: Int) {
        // The earlier job stops at its next isActive check.
        stateMap[book.bookUrl]?.job?.cancel()
        val state = DownloadState(book, start, end)
        stateMap[book.bookUrl] = state
        state.job = scope.launch {
            val chapters = appDb.bookChapterDao.getChapterList(book.bookUrl)
                .filter { it.index in start until end }
            for (chapter in chapters) {
                // The blocking request itself is not cancelled, so cancellation takes effect
                // between chapters.
                if (!isActive) break
                val key = chapterKey(book.bookUrl, chapter.index)
                // Local chapters and already cached ones are skipped, so starting a range again
                // resumes it.
                if (!chapter.url.startsWith("http", true) || appDb.cacheDao.get(key) != null) continue
                // A failed request is swallowed; the chapter stays uncached and the loop goes on.
                runCatching {
                    val request = Request.Builder().url(chapter.url).build()
                    App.instance!!.okHttpClient().newCall(request).execute().use { response ->
                        if (response.isSuccessful) {
                            // A missing body is stored as an empty string, which still counts as
                            // cached.
                            appDb.cacheDao.put(key, response.body?.string().orEmpty())
                        }
                    }
                }
                upLiveData.postValue(book.bookUrl)
            }
            upLiveData.postValue(book.bookUrl)
        }
        // Posted at once, so observers see the new job before its first chapter.
        upLiveData.postValue(book.bookUrl)
    }

    fun stop(context: Context, bookUrl: String) {
        stateMap[bookUrl]?.job?.cancel()
        upLiveData.postValue(bookUrl)
    }

    /** 删掉一本书已缓存的章节 */
    fun clearCache(context: Context, bookUrl: String) {
        appDb.bookChapterDao.getChapterList(bookUrl).forEach {
            appDb.cacheDao.delete(chapterKey(bookUrl, it.index))
        }
    }

    /** 已缓存的章节数（本地书的章节算作已缓存） */
    fun cachedCount(bookUrl: String): Int {
        return appDb.bookChapterDao.getChapterList(bookUrl).count {
            !it.url.startsWith("http", true) || appDb.cacheDao.get(chapterKey(bookUrl, it.index)) != null
        }
    }
}
