/*
 * Builds the chapter list of a local text book from its whole decoded text and stores it. load
 * reads the file through readText and collects chapter start offsets with titles. It tries the
 * book's own tocUrl rule first, then the built-in heading pattern, then fixed 10000-character
 * parts. Each start becomes a chapter that ends where the next one begins. Before inserting, load
 * removes the cached text keyed by the old chapter indices and the old chapter rows, then sets the
 * chapter count and last title on the Book it was given.
 */
package uni.UNIDF2211E.ui.book.local

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import download.DownloadManager
import encoding.CharsetDetector
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.data.entities.Book
import uni.UNIDF2211E.data.entities.BookChapter
import java.io.File
import java.nio.charset.Charset
import java.util.regex.Pattern

/**
 * 本地 txt 书的目录：按书的 tocUrl（阅读页选的目录规则，多行正则）切分，没有规则、规则不合法或
 * 切不出章节时按“第…章/节/回/卷”标题切分，再没有标题时每 10000 字一节。
 * 章节的 url 存该章在全文中的起止位置 "start-end"。
 */
object LocalBookToc {

    /**
     * This matches a whole line: optional spaces, ideographic spaces or tabs, then 第, a number in
     * digits or Chinese numerals, one of 章节回卷集部篇 and up to 30 more characters. Group 1 is the
     * title without the indent.
     */
    private val titlePattern = Pattern.compile(
        "^[ \\u3000\\t]*(第[0-9零〇一二两三四五六七八九十百千万]+[章节回卷集部篇][^\\n]{0,30})$",
        Pattern.MULTILINE
    )
    private const val PART_LENGTH = 10000

    /** 全文：按猜出的编码解码 */
    fun readText(context: Context, book: Book): String {
        val uri = Uri.parse(book.bookUrl)
        val bytes = if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            context.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
        } else {
            // Any uri that is not content is read as a file path, and a null uri.path falls back
            // to the raw bookUrl.
            File(uri.path ?: book.bookUrl).readBytes()
        }
        return String(bytes, Charset.forName(CharsetDetector.CHARSET_NAMES[CharsetDetector().detect(bytes)]))
    }

    /** 切分目录并存库（替换该书原有的目录），同时更新书的章节数和最新章节 */
    fun load(context: Context, book: Book): List<BookChapter> {
        val text = readText(context, book)
        val starts = ArrayList<Pair<Int, String>>()
        if (book.tocUrl.isNotBlank()) {
            runCatching { Pattern.compile(book.tocUrl, Pattern.MULTILINE) }.getOrNull()?.let { rule ->
                val matcher = rule.matcher(text)
                while (matcher.find()) {
                    starts.add(matcher.start() to matcher.group().trim())
                }
            }
        }
        if (starts.isEmpty()) {
            val matcher = titlePattern.matcher(text)
            while (matcher.find()) {
                starts.add(matcher.start() to matcher.group(1)!!.trim())
            }
        }
        // For example, 25000 characters with no heading give starts 0, 10000 and 20000, titled 第1节
        // to 第3节, and chapters 0-10000, 10000-20000 and 20000-25000. Empty text gives no chapters,
        // a count of 0 and a null latest title.
        if (starts.isEmpty()) {
            var start = 0
            while (start < text.length) {
                starts.add(start to "第${starts.size + 1}节")
                start += PART_LENGTH
            }
        } else if (text.substring(0, starts[0].first).isNotBlank()) {
            starts.add(0, 0 to "前言")
        }
        val chapters = starts.mapIndexed { index, (start, title) ->
            val end = if (index + 1 < starts.size) starts[index + 1].first else text.length
            BookChapter(url = "$start-$end", title = title, bookUrl = book.bookUrl, index = index)
        }
        // 改过或换源的章节正文按序号缓存，重新切分后序号对不上，一并丢掉
        appDb.bookChapterDao.getChapterList(book.bookUrl).forEach { appDb.cacheDao.delete(DownloadManager.chapterKey(book.bookUrl, it.index)) }
        appDb.bookChapterDao.delByBook(book.bookUrl)
        appDb.bookChapterDao.insert(*chapters.toTypedArray())
        book.totalChapterNum = chapters.size
        book.latestChapterTitle = chapters.lastOrNull()?.title
        return chapters
    }
}
