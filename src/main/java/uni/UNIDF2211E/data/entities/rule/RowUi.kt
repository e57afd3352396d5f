package uni.UNIDF2211E.data.entities.rule

/** One row of a source's login form; type is "text", "password" or a button type. */
class RowUi(
    var name: String = "",
    var type: String = "text",
)
