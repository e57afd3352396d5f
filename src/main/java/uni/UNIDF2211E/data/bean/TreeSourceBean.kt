package uni.UNIDF2211E.data.bean

import uni.UNIDF2211E.data.entities.BookSource

/** A source group row of the search-source picker, with the group's sources. */
class TreeSourceBean {
    var groups: String = ""
    var bookSourceList: List<BookSource>? = null
    var isExpand: Boolean = false
}
