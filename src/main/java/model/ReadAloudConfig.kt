package model

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.jeremyliao.liveeventbus.LiveEventBus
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

    init {
        // The rule screens post RULE_REFRESH when the editor returns after a save.
        LiveEventBus.get<Any>("RULE_REFRESH").observeForever { cachedRules = null }
    }

    /**
     * [text], a chapter's title when [isTitle] or else its text, with the enabled rules of [book]
     * applied in their order (a rule with a scope serves only the books or sources it names); a
     * block rule removes what it matches. Nothing changes when the book uses no replace rules.
     */
    fun replace(book: Book, text: String, isTitle: Boolean): String {
        if (!book.useReplaceRule) return text
        val rules = cachedRules ?: appDb.replaceRuleDao.all.filter { it.isEnabled && it.pattern.isNotEmpty() }
            .also { cachedRules = it }
        return rules.filter { rule ->
            (if (isTitle) rule.scopeTitle else rule.scopeContent) && (rule.scope.isNullOrBlank() ||
                rule.scope!!.split(',', ';', '，', '；').any { it.isNotBlank() && it.trim() in listOf(book.name, book.origin) })
        }.fold(text) { acc, rule ->
            val to = if (rule.isReplace) rule.replacement else ""
            runCatching { if (rule.isRegex) acc.replace(Regex(rule.pattern), to) else acc.replace(rule.pattern, to) }
                .getOrDefault(acc)
        }
    }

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
