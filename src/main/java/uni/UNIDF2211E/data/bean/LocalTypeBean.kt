package uni.UNIDF2211E.data.bean

/** A book of a bundled category list (extraData/<major>.json). */
class LocalTypeBean {
    var name: String = ""
    var author: String = ""
    var bookUrl: String = ""
    var latestChapterTitle: String = ""
    var coverUrl: String = ""
    var intro: String = ""
    var time: Long = 0
    var kind: String = ""
    var status: String = ""
}
