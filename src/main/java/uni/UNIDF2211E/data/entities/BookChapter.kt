package uni.UNIDF2211E.data.entities

/** A chapter of a book's table of contents. */
class BookChapter(
    var url: String = "",
)
