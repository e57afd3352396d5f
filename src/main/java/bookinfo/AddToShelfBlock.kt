/*
 * A suspending job body with no logic of its own: all the work is
 * BookInfoViewModel.addToBookshelf, run in the scope the job is given.
 */
package bookinfo

import kotlinx.coroutines.CoroutineScope
import uni.UNIDF2211E.ui.book.info.BookInfoViewModel
import kotlin.coroutines.Continuation

/** 详情页的书加入书架 */
class AddToShelfBlock(val viewModel: BookInfoViewModel, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.addToBookshelf()
    }
}
