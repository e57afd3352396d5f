/*
 * Handles clicks on the reading settings screen. Kind 0 closes the screen. Any other kind opens a
 * tap-zone dialog built from the stored tap-zone layout and routes the user's choice back through
 * a ReadClickCallback.
 */
package app.settings.listeners;

import android.view.View;

import app.readsetting.ReadClickCallback;
import dialog.CenterLeftDialog;
import uni.UNIDF2211E.ui.config.ReadSettingActivity;
import utils.MoreConfigStore;

public final class ReadSettingClickListener implements View.OnClickListener {
    public final int kind;
    public final ReadSettingActivity activity;

    public ReadSettingClickListener(ReadSettingActivity readSettingActivity, int kind) {
        this.kind = kind;
        this.activity = readSettingActivity;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0: {
                this.activity.finish();
                return;
            }
            default: {
                // Each key defaults to 2 when unset, so a fresh install gives "1". Only the layout
                // written by the checked tap-zone switch, where all four keys are 1, gives "0".
                ReadSettingActivity readSettingActivity = this.activity;
                // "0" when the checked left-side tap zones are all set to action 1
                String mode = MoreConfigStore.getPrefInt(readSettingActivity, "clickActionTopLeft", 2) == 1
                        && MoreConfigStore.getPrefInt(readSettingActivity, "clickActionMiddleLeft", 2) == 1
                        && MoreConfigStore.getPrefInt(readSettingActivity, "clickActionBottomLeft", 2) == 1
                        && MoreConfigStore.getPrefInt(readSettingActivity, "clickActionTopCenter", 2) == 1 ? "0" : "1";
                CenterLeftDialog directionDialog = new CenterLeftDialog(readSettingActivity, mode);
                // The select listener is attached before show(), so a choice made as soon as the
                // dialog appears is already handled.
                directionDialog.setOnSelectListener(new ReadClickCallback(readSettingActivity, directionDialog, 3));
                directionDialog.show();
                return;
            }
        }
    }
}
