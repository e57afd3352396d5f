package uni.UNIDF2211E.data.entities

/** A book the user has read (table readRecords, keyed by bookName); readTime is when it was last opened. */
class ReadRecord(
    var bookName: String = "",
    var bookUrl: String = "",
    var readTime: Long = 0,
)
