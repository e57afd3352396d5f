/*
 * After books join the shelf, clears the adapter's selection and the select-all flag, redraws
 * every row and rebuilds the menu.
 */
package app.importbook

import uni.UNIDF2211E.ui.book.local.ImportBookActivity

/** 本地书已加入书架：清空选择 */
class AddToShelfCallback(val activity: ImportBookActivity) : () -> Unit {

    override fun invoke() {
        activity.adapter.selectedUris.clear()
        activity.allSelected = false
        activity.adapter.notifyDataSetChanged()
        activity.refreshMenu()
    }
}
