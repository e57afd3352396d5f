package app.ui.read

import uni.UNIDF2211E.ui.book.read.ReadMenu

/**
 * Runs after the menu slid out: opens the full reading settings screen, whose result the reader
 * applies when it comes back.
 */
class ReadSettingAction(private val menu: ReadMenu) : (() -> Unit) {

    override fun invoke() {
        menu.readActivity().openReadSettingActivity()
    }
}
