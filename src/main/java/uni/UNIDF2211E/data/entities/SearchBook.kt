package uni.UNIDF2211E.data.entities

/** A book found by a search or a category list (table searchBooks; time is when it was found). */
class SearchBook(
    var bookUrl: String = "",
    var name: String = "",
    var author: String = "",
    var kind: String? = null,
    var coverUrl: String? = null,
    var intro: String? = null,
    var latestChapterTitle: String? = null,
    var status: String? = null,
    var origin: String = "",
    var originName: String = "",
    var time: Long = System.currentTimeMillis(),
)
