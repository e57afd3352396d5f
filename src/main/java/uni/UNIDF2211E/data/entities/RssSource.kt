package uni.UNIDF2211E.data.entities

import com.google.gson.Gson

/**
 * An RSS source (table rssSources), keyed by its URL. sourceGroup holds the group names separated
 * by commas; sortUrl holds one "名称::地址" line per tab.
 */
class RssSource(
    var sourceUrl: String = "",
    var sourceName: String = "",
    var sourceGroup: String? = null,
    var enabled: Boolean = true,
    var customOrder: Int = 0,
    var sortUrl: String? = null,
) : BaseSource {

    override fun getKey(): String = sourceUrl

    companion object {

        /** Parses a JSON array of sources; a blank URL marks no source and is dropped. */
        fun fromJsonArray(json: String): List<RssSource> {
            return Gson().fromJson(json, Array<RssSource>::class.java)
                .filter { it.sourceUrl.isNotBlank() }
        }
    }
}
