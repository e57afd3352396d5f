/*
 * Column readers and a row mapper for Android cursors, with columns found by name. Each reader
 * throws IllegalArgumentException when the name is not in the result.
 */
package uni.UNIDF2211E.data.dao

import android.database.Cursor

/**
 * A NULL text column reads as an empty string, so callers cannot tell it apart from a stored empty
 * value.
 */
internal fun Cursor.string(column: String): String = getString(getColumnIndexOrThrow(column)) ?: ""

internal fun Cursor.stringOrNull(column: String): String? {
    val index = getColumnIndexOrThrow(column)
    return if (isNull(index)) null else getString(index)
}

internal fun Cursor.int(column: String): Int = getInt(getColumnIndexOrThrow(column))

internal fun Cursor.intOrNull(column: String): Int? {
    val index = getColumnIndexOrThrow(column)
    return if (isNull(index)) null else getInt(index)
}

internal fun Cursor.long(column: String): Long = getLong(getColumnIndexOrThrow(column))

internal fun Cursor.bool(column: String): Boolean = getInt(getColumnIndexOrThrow(column)) != 0

internal inline fun <T> Cursor.readAll(row: (Cursor) -> T): List<T> {
    // use closes the cursor even when row throws. The loop starts from the cursor's current
    // position, so it expects a cursor that has not been moved yet.
    return use {
        val list = ArrayList<T>(it.count)
        while (it.moveToNext()) {
            list.add(row(it))
        }
        list
    }
}
