package uni.UNIDF2211E.data.entities

/**
 * A place in a book: the chapter index and the position in that chapter (table bookmarks, keyed
 * by the time it was made). bookText is the text at the place, content the user's note.
 */
class Bookmark(
    var chapterIndex: Int = 0,
    var chapterPos: Int = 0,
    var time: Long = System.currentTimeMillis(),
    var bookName: String = "",
    var bookAuthor: String = "",
    var chapterName: String = "",
    var bookText: String = "",
    var content: String = "",
)
