/*
 * Handles clicks on the settings screen. Kind 0 closes the screen. Any other kind opens a tap-zone
 * dialog built from the stored tap-zone actions, and a ReadStyleCallback handles the choice made
 * in it.
 */
package app.settings.listeners;

import android.view.View;

import app.readsetting.ReadStyleCallback;
import dialog.CenterLeftDialog;
import uni.UNIDF2211E.ui.config.SettingActivity;
import utils.MoreConfigStore;

public final class SettingClickListener implements View.OnClickListener {
    public final int kind;
    public final SettingActivity activity;

    public SettingClickListener(SettingActivity settingActivity, int kind) {
        this.kind = kind;
        this.activity = settingActivity;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0: {
                this.activity.finish();
                return;
            }
            default: {
                // Each key defaults to 2 when unset, so with no stored layout the mode is "1"; "0"
                // needs all four keys stored as 1.
                SettingActivity settingActivity = this.activity;
                // "0" when the checked left-side tap zones are all set to action 1
                String mode = MoreConfigStore.getPrefInt(settingActivity, "clickActionTopLeft", 2) == 1
                        && MoreConfigStore.getPrefInt(settingActivity, "clickActionMiddleLeft", 2) == 1
                        && MoreConfigStore.getPrefInt(settingActivity, "clickActionBottomLeft", 2) == 1
                        && MoreConfigStore.getPrefInt(settingActivity, "clickActionTopCenter", 2) == 1 ? "0" : "1";
                CenterLeftDialog directionDialog = new CenterLeftDialog(settingActivity, mode);
                // The listener is set before show(), so no selection can arrive before a handler
                // is attached.
                directionDialog.setOnSelectListener(new ReadStyleCallback(settingActivity, directionDialog, 4));
                directionDialog.show();
                return;
            }
        }
    }
}
