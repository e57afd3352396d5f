package uni.UNIDF2211E.data.bean

/** A recommended book from the bundled lists; tag may be missing. */
class CustomBookBean {
    var title: String? = null
    var img: String? = null
    var author: String? = null
    var desc: String? = null
    var tag: String? = null
}
