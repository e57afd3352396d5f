package uni.UNIDF2211E.data.entities

/** An RSS source, keyed by its URL. */
class RssSource(
    var sourceUrl: String = "",
) : BaseSource {

    override fun getKey(): String = sourceUrl
}
