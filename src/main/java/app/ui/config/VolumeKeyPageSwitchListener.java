/*
 * Reacts to the volume-key page-turn switch in two places: the reading style dialog and the more
 * settings activity. Both report the new state as an analytics event and store it under the same
 * volumeKeyPage key. The dialog stores it through DisplayUtils and the activity through
 * MoreConfigStore. The owner is cast to its host type on every change, so a kind that does not
 * match the owner fails with ClassCastException.
 */
package app.ui.config;

import com.umeng.analytics.MobclickAgent;

import util.DisplayUtils;
import utils.MoreConfigStore;
import uni.UNIDF2211E.App;
import uni.UNIDF2211E.ui.book.read.config.ReadStyleDialog;
import uni.UNIDF2211E.ui.config.MoreSettingActivity;
import uni.UNIDF2211E.widget.SwitchButton;

public final class VolumeKeyPageSwitchListener implements SwitchButton.SwitchChangeListener {

    public final Object owner;
    @Override
    public final void onCheckedChanged(boolean checked) {
        // kind 0: the owner is the reading style dialog, otherwise the more settings activity
        switch (kind) {
            case 0: {
                ReadStyleDialog dialog = (ReadStyleDialog) owner;
                // String.valueOf turns the switch state into "true" or "false" as the event value.
                MobclickAgent.onEvent(App.instance, "PRESS_VOLUME_PAGEDOWN", String.valueOf(checked));
                DisplayUtils.putPrefBoolean(dialog, "volumeKeyPage", checked);
                break;
            }

            default: {
                MoreSettingActivity activity = (MoreSettingActivity) owner;
                MobclickAgent.onEvent(App.instance, "PRESS_VOLUME_PAGEDOWN", String.valueOf(checked));
                MoreConfigStore.putPrefBoolean(activity, "volumeKeyPage", checked);
                break;
            }
        }
    }
    public final int kind;
    public VolumeKeyPageSwitchListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
