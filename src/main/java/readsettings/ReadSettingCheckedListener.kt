package readsettings

import uni.UNIDF2211E.ui.book.read.config.ReadSettingDialog
import uni.UNIDF2211E.widget.SwitchButton
import util.DisplayUtils

/**
 * Mouse-wheel paging switch of the reader's settings sheet (kind 0): the choice is stored under
 * mouseWheelPage, the key the sheet reads back, and the page below takes it at once.
 */
class ReadSettingCheckedListener(@JvmField val dialog: ReadSettingDialog, @JvmField val kind: Int) :
    SwitchButton.SwitchChangeListener {

    override fun onCheckedChanged(checked: Boolean) {
        DisplayUtils.putPrefBoolean(dialog, "mouseWheelPage", checked)
        dialog.readActivity?.binding?.readView?.mouseWheelPage = checked
    }
}
