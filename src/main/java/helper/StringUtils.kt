package helper

import java.text.Collator
import java.util.Locale

object StringUtils {

    private val collator: Collator = Collator.getInstance(Locale.CHINA)

    /** True for a "content://" uri string. */
    @JvmStatic
    fun isContentScheme(text: String?): Boolean = text?.startsWith("content://") == true

    /** True for an absolute http(s) url. */
    @JvmStatic
    fun isAbsUrl(text: String?): Boolean {
        val s = text?.trim()?.lowercase(Locale.ROOT) ?: return false
        return s.startsWith("http://") || s.startsWith("https://")
    }

    /** Orders texts as Chinese readers expect (by pinyin), nulls first. */
    @JvmStatic
    fun compareText(a: String?, b: String?): Int = when {
        a == null && b == null -> 0
        a == null -> -1
        b == null -> 1
        else -> collator.compare(a, b)
    }
}
