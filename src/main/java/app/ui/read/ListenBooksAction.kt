package app.ui.read

import uni.UNIDF2211E.ui.book.read.ReadMenu

/**
 * Runs after the menu slid out: the chapter is read aloud and the read-aloud panel opens.
 */
class ListenBooksAction(private val menu: ReadMenu) : (() -> Unit) {

    override fun invoke() {
        menu.readActivity().showReadAloud()
    }
}
