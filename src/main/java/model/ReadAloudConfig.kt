package model

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import uni.UNIDF2211E.App
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.data.entities.Book
import uni.UNIDF2211E.data.entities.ReplaceRule

/**
 * The book open in the reader and its reading position. The reader screen registers itself as
 * callBack and draws the content when asked to.
 */
object ReadAloudConfig {

    @JvmField
    var book: Book? = null

    /** Replace rules cached for the open book; set to null whenever a rule changes. */
    @JvmField
    var cachedRules: List<ReplaceRule>? = null

    @JvmField
    var callBack: CallBack? = null

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    interface CallBack {
        /** Draws the current chapter again; resetPageOffset starts it at its first page. */
        fun upContent(resetPageOffset: Boolean, success: (() -> Unit)?)
    }

    /** Takes the stored reading position of the open book, then has the reader draw it. */
    suspend fun initData() {
        val current = book ?: return
        withContext(Dispatchers.IO) {
            appDb.bookDao.getBook(current.bookUrl)
        }?.let {
            book = it
        }
        withContext(Dispatchers.Main) {
            loadContent(false, null)
        }
    }

    fun loadContent(resetPageOffset: Boolean, success: (() -> Unit)?) {
        if (book == null) return
        callBack?.upContent(resetPageOffset, success)
    }

    /** Goes to the next chapter; false when the open chapter is the last one. */
    fun moveToNextChapter(upContent: Boolean): Boolean {
        val current = book ?: return false
        if (current.durChapterIndex >= current.totalChapterNum - 1) return false
        current.durChapterIndex += 1
        current.durChapterPos = 0
        saveRead(current)
        if (upContent) loadContent(true, null)
        return true
    }

    /**
     * Goes to the previous chapter; false when the open chapter is the first one. toLast starts
     * it at its end (the reader clamps the position to its last page).
     */
    fun moveToPrevChapter(upContent: Boolean, toLast: Boolean): Boolean {
        val current = book ?: return false
        if (current.durChapterIndex <= 0) return false
        current.durChapterIndex -= 1
        current.durChapterPos = if (toLast) Int.MAX_VALUE else 0
        saveRead(current)
        if (upContent) loadContent(!toLast, null)
        return true
    }

    fun showMessage(msg: String) {
        val context = App.instance ?: return
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        }
    }

    private fun saveRead(current: Book) {
        current.durChapterTime = System.currentTimeMillis()
        scope.launch {
            appDb.bookDao.update(current)
        }
    }
}
