package uni.UNIDF2211E.data.bean

/**
 * Update.json: lastVersion is the newest version code. The download link is resolved through
 * lzsurl with lzk, lzurl and lzt; url is the direct link used when that fails. forceDiff is kept
 * in system_config.
 */
class UpdateBean {
    var forceDiff: Int = 0
    var lastVersion: String = ""
    var lzsurl: String = ""
    var lzk: String = ""
    var lzurl: String = ""
    var lzt: String = ""
    var url: String = ""
}
