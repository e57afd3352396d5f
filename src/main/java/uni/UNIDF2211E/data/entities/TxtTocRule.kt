package uni.UNIDF2211E.data.entities

/** A rule that finds the chapter titles in a local txt book. */
class TxtTocRule(
    var name: String = "",
    var enable: Boolean = true,
)
