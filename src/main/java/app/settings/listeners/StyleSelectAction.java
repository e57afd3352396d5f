package app.settings.listeners;

import dialog.StyleSelectDialog;
import uni.UNIDF2211E.ui.config.ReadSettingActivity;

/**
 * Confirm of the reading screen's style dialog: closes it and shows the chosen style's values.
 */
public final class StyleSelectAction implements StyleSelectDialog.OnConfirmListener {
    public final ReadSettingActivity activity;
    public final StyleSelectDialog dialog;

    public StyleSelectAction(ReadSettingActivity activity, StyleSelectDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm() {
        dialog.dismiss();
        activity.initViews2();
    }
}
