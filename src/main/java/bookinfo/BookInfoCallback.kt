/*
 * Handles a loaded chapter list. The list view is always updated, even when there are no chapters,
 * while opening the contents needs a book in bookData and at least one chapter.
 */
package bookinfo

import uni.UNIDF2211E.data.entities.BookChapter
import uni.UNIDF2211E.ui.book.info.BookInfoActivity

/** 详情页目录加载好了：刷新目录栏，有章节就打开目录 */
class BookInfoCallback(val activity: BookInfoActivity) : (List<BookChapter>) -> Unit {

    override fun invoke(chapters: List<BookChapter>) {
        activity.updateList(false, chapters)
        val book = activity.viewModel.bookData.value ?: return
        if (chapters.isNotEmpty()) {
            activity.openToc(book, false, true)
        }
    }
}
