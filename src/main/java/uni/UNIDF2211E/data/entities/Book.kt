package uni.UNIDF2211E.data.entities

/**
 * A book on the shelf (table books, keyed by bookUrl). A book whose bookUrl is not an http(s)
 * address is a local file (a path or a content URI).
 */
class Book(
    var bookUrl: String = "",
    var tocUrl: String = "",
    var origin: String = "",
    var originName: String = "",
    var name: String = "",
    var author: String = "",
    var coverUrl: String? = null,
    var customCoverUrl: String? = null,
    var intro: String? = null,
    var customIntro: String? = null,
    var type: Int = 0,
    var totalChapterNum: Int = 0,
    var durChapterTitle: String? = null,
    var durChapterIndex: Int = 0,
    var durChapterPos: Int = 0,
    var durChapterTime: Long = 0,
    var latestChapterTitle: String? = null,
    var lastCheckTime: Long = 0,
    var lastCheckCount: Int = 0,
    var canUpdate: Boolean = true,
    var order: Int = 0,
    var variable: String? = null,
    var useReplaceRule: Boolean = true,
    var recommend: Boolean = false,
    // the book's own page animation; null follows the reader setting
    var pageAnim: Int? = null,
    // the book's own TTS engine; null follows the app setting
    var ttsEngine: String? = null,
    // the shelf group the book is in
    var group: Long = 0,
) {

    fun isLocalBook(): Boolean {
        return !bookUrl.startsWith("http://", true) && !bookUrl.startsWith("https://", true)
    }

    /** The cover the user picked wins over the source's cover. */
    fun getDisplayCover(): String? {
        return if (customCoverUrl.isNullOrEmpty()) coverUrl else customCoverUrl
    }

    /** The intro the user edited wins over the source's intro. */
    fun getDisplayIntro(): String? {
        return if (customIntro.isNullOrEmpty()) intro else customIntro
    }

    fun toSearchBook(): SearchBook {
        return SearchBook(
            bookUrl = bookUrl,
            name = name,
            author = author,
            coverUrl = coverUrl,
            intro = intro,
            latestChapterTitle = latestChapterTitle,
            origin = origin,
            originName = originName,
        )
    }
}
