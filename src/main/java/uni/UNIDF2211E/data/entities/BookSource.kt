package uni.UNIDF2211E.data.entities

import com.google.gson.Gson

/**
 * A book source (table bookSources, keyed by bookSourceUrl). bookSourceGroup holds the group
 * names separated by commas. Two objects with the same URL are the same source, so a selection
 * survives a reload of the list.
 */
class BookSource(
    var bookSourceUrl: String = "",
    var bookSourceName: String = "",
    var bookSourceGroup: String? = null,
    var enabled: Boolean = true,
    var weight: Int = 0,
    var respondTime: Long = 0,
    var lastUpdateTime: Long = 0,
    var smallType: String = "",
    // where the login form is posted, and the form's rows (a JSON array of rule.RowUi)
    var loginUrl: String? = null,
    var loginUi: String? = null,
) : BaseSource {

    override fun getKey(): String = bookSourceUrl

    override fun equals(other: Any?): Boolean {
        return other is BookSource && other.bookSourceUrl == bookSourceUrl
    }

    override fun hashCode(): Int = bookSourceUrl.hashCode()

    companion object {

        /** Parses a JSON array of sources; a blank URL marks no source and is dropped. */
        fun fromJsonArray(json: String): List<BookSource> {
            return Gson().fromJson(json, Array<BookSource>::class.java)
                .filter { it.bookSourceUrl.isNotBlank() }
        }
    }
}
