package uni.UNIDF2211E.data.entities

/** A subscription to a rule list; type indexes the rule_type array. */
class RuleSub(
    var name: String = "",
    var url: String = "",
    var type: Int = 0,
    var customOrder: Int = 0,
)
