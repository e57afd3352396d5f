/*
 * Closes search through the menu's callback, then hides the search menu view.
 */
package app.ui.read

import uni.UNIDF2211E.ui.book.read.SearchMenu
import uni.UNIDF2211E.utils.gone

class SearchMenuCloseAction(private val menu: SearchMenu) : (() -> Unit) {

    override fun invoke() {
        menu.callback.closeSearch()
        menu.gone()

    }
}
