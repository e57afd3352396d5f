package app.ui.read

import uni.UNIDF2211E.ui.book.read.SearchMenu

/**
 * Runs after the search bar slid out: the reader's main menu takes its place, the search stays
 * open.
 */
class SearchMenuHideCallback(private val menu: SearchMenu) : (() -> Unit) {

    override fun invoke() {
        menu.callback.showMenuBar()
    }
}
