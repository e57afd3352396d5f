/*
 * A suspend block that hands a loaded book to the chapter list and marks its current chapter in
 * the adapter.
 */
package app.chapter

import kotlinx.coroutines.CoroutineScope
import uni.UNIDF2211E.data.entities.Book
import uni.UNIDF2211E.ui.book.toc.ChapterListFragment
import kotlin.coroutines.Continuation

/** 目录拿到书：记下书和当前章，当前章高亮 */
class InitBookBlock(val fragment: ChapterListFragment, val book: Book, c: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.book = book
        fragment.chapterIndex = book.durChapterIndex
        fragment.adapter.durIndex = book.durChapterIndex
        // A full refresh, since the previously highlighted row is not tracked here.
        fragment.adapter.notifyDataSetChanged()
    }
}
