/*
 * Passes the selected result's book to selectSearchResult, or null when nothing is selected.
 */
package app.ui.read

import uni.UNIDF2211E.ui.book.read.SearchMenu

class SearchMenuSelectAction(private val menu: SearchMenu) : (() -> Unit) {

    override fun invoke() {
        menu.callback.selectSearchResult(menu.selectedSearchResult?.book)
    }

}
