package config

import uni.UNIDF2211E.ui.config.ReadSettingActivity
import uni.UNIDF2211E.widget.SwitchButton
import utils.MoreConfigStore

/**
 * Volume-key paging while reading aloud (kind 1, ReadSettingActivity): the choice is stored under
 * volumeKeyPageOnPlay, the key the screen reads back.
 */
class VolumeKeyPlayListener(@JvmField val activity: ReadSettingActivity, @JvmField val kind: Int) :
    SwitchButton.SwitchChangeListener {

    override fun onCheckedChanged(checked: Boolean) {
        MoreConfigStore.putPrefBoolean(activity, "volumeKeyPageOnPlay", checked)
    }
}
