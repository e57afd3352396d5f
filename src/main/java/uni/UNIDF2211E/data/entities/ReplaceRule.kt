package uni.UNIDF2211E.data.entities

import com.google.gson.Gson

/**
 * A replace rule (table replaceRules). isReplace false makes it a block rule, which removes the
 * pattern instead of replacing it. scope limits the rule to the named books or sources; an id of 0
 * means not stored yet. group holds the group names separated by commas. isRegex reads pattern as a
 * regular expression, else as plain text.
 */
class ReplaceRule(
    var id: Long = 0,
    var name: String = "",
    var group: String? = null,
    var pattern: String = "",
    var replacement: String = "",
    var scope: String? = null,
    var scopeTitle: Boolean = false,
    var scopeContent: Boolean = true,
    var isReplace: Boolean = true,
    var isEnabled: Boolean = true,
    var isRegex: Boolean = false,
) {

    companion object {

        fun fromJsonArray(json: String): List<ReplaceRule> {
            return Gson().fromJson(json, Array<ReplaceRule>::class.java).filter { it.pattern.isNotEmpty() }
        }
    }
}
