package uni.UNIDF2211E.data.dao

import uni.UNIDF2211E.data.AppDatabase

class SearchBookDao(private val db: AppDatabase) {

    /** Removes the search results found before time. */
    fun clearExpired(time: Long) {
        db.writableDatabase.delete(TABLE, "time < ?", arrayOf(time.toString()))
        db.notifyChanged(TABLE)
    }

    companion object {
        const val TABLE = "searchBooks"
    }
}
