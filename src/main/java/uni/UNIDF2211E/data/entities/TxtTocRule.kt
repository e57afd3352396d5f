package uni.UNIDF2211E.data.entities

/**
 * A rule that finds the chapter titles in a local txt book (table txtTocRules; an id of 0 means
 * not stored yet): rule is the regex a title line matches.
 */
class TxtTocRule(
    var id: Long = 0,
    var name: String = "",
    var rule: String = "",
    var enable: Boolean = true,
)
