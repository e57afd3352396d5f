/*
 * Reads typed values by JSONPath from a context parsed with the shared ParseContext, turning
 * absent or unconvertible values into null.
 */
package util

import com.jayway.jsonpath.Configuration
import com.jayway.jsonpath.JsonPath
import com.jayway.jsonpath.Option
import com.jayway.jsonpath.ParseContext
import com.jayway.jsonpath.ReadContext

/**
 * JSONPath reads over imported JSON (old backups): a path that is missing reads as null.
 */
object JsonExtensions {

    /**
     * Built once on first use and shared by all callers.
     */
    private val parseContext: ParseContext by lazy {
        JsonPath.using(Configuration.builder().options(Option.SUPPRESS_EXCEPTIONS).build())
    }

    fun getJsonPath(): ParseContext = parseContext

    fun readString(ctx: ReadContext, path: String): String? {
        return ctx.read<Any?>(path)?.toString()
    }

    fun readBool(ctx: ReadContext, path: String): Boolean? {
        // Only a Boolean or the exact strings "true" and "false" convert; "True" or "1" give null.
        return when (val value = ctx.read<Any?>(path)) {
            is Boolean -> value
            is String -> value.toBooleanStrictOrNull()
            else -> null
        }
    }

    fun readInt(ctx: ReadContext, path: String): Int? {
        // Numbers are truncated, so 3.9 gives 3, while a string must be a whole number, so "3.9"
        // gives null.
        return when (val value = ctx.read<Any?>(path)) {
            is Number -> value.toInt()
            is String -> value.toIntOrNull()
            else -> null
        }
    }

    fun readLong(ctx: ReadContext, path: String): Long? {
        return when (val value = ctx.read<Any?>(path)) {
            is Number -> value.toLong()
            is String -> value.toLongOrNull()
            else -> null
        }
    }
}
