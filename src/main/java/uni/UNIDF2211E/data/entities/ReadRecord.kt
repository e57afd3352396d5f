package uni.UNIDF2211E.data.entities

/** A book the user has read. */
class ReadRecord(
    var bookName: String = "",
)
