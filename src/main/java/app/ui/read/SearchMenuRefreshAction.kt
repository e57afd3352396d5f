/*
 * Action that asks the search menu's callback to refresh the search.
 */
package app.ui.read

import uni.UNIDF2211E.ui.book.read.SearchMenu

class SearchMenuRefreshAction(private val menu: SearchMenu) : (() -> Unit) {

    override fun invoke() {
        menu.callback.refreshSearch()
    }
}
