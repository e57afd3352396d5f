package uni.UNIDF2211E.data.entities

/** A chapter of a book's table of contents (table chapters, keyed by bookUrl and index). */
class BookChapter(
    var url: String = "",
    var title: String = "",
    var bookUrl: String = "",
    var index: Int = 0,
)
