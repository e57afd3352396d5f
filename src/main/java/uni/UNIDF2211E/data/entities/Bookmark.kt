package uni.UNIDF2211E.data.entities

/** A place in a book: the chapter index and the position in that chapter. */
class Bookmark(
    var chapterIndex: Int = 0,
    var chapterPos: Int = 0,
)
