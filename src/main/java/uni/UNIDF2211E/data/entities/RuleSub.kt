package uni.UNIDF2211E.data.entities

/** A subscription to a rule list (table ruleSubs; an id of 0 means not stored yet); type indexes the rule_type array. */
class RuleSub(
    var id: Long = 0,
    var name: String = "",
    var url: String = "",
    var type: Int = 0,
    var customOrder: Int = 0,
)
