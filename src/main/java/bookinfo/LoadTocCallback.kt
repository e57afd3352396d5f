/*
 * Passes a loaded chapter list on to BookInfoCallback. A null or non-List result becomes an empty
 * list, and the cast does not check element types.
 */
package bookinfo

import kotlinx.coroutines.CoroutineScope
import uni.UNIDF2211E.data.entities.BookChapter
import kotlin.coroutines.Continuation

/** 目录加载完成后交给 BookInfoCallback */
class LoadTocCallback(val callback: BookInfoCallback, c: Continuation<*>?) :
    suspend (CoroutineScope, Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope, result: Any?) {
        callback.invoke(result as? List<BookChapter> ?: emptyList())
    }
}
