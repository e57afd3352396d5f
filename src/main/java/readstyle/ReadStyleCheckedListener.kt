package readstyle

import uni.UNIDF2211E.ui.book.read.config.ReadStyleDialog
import uni.UNIDF2211E.widget.SwitchButton
import util.DisplayUtils

/**
 * Page-turn vibration switch of the reading style dialog: stored under vibration, which the reader
 * reads on every page turn.
 */
class ReadStyleCheckedListener(@JvmField val dialog: ReadStyleDialog) : SwitchButton.SwitchChangeListener {

    override fun onCheckedChanged(checked: Boolean) {
        DisplayUtils.putPrefBoolean(dialog, "vibration", checked)
    }
}
