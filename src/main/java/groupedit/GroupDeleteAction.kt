/*
 * Runs from DeleteAlert's confirm button and does nothing when the dialog has no group.
 */
package groupedit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.ui.book.group.GroupEditDialog

/** 删除编辑中的分组并关掉编辑框 */
class GroupDeleteAction(val dialog: GroupEditDialog) : () -> Unit {

    override fun invoke() {
        val group = dialog.group ?: return
        dialog.launch {
            // The dialog is dismissed only after the delete has returned.
            withContext(Dispatchers.IO) { appDb.bookGroupDao.delete(group) }
            dialog.dismissAllowingStateLoss()
        }
    }
}
