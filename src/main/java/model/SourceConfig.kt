package model

import java.util.concurrent.ConcurrentHashMap

/** State of the book-source check. */
object SourceConfig {

    /** True while a check runs. */
    @JvmField
    var checking = false

    /** Keep the check results when the source screen closes. */
    @JvmField
    var keepCache = false

    /** The last check message of each source, by source URL. */
    @JvmField
    val sourceCache = ConcurrentHashMap<String, String>()
}
