package readconfig;

import dialog.StyleDialog;
import uni.UNIDF2211E.ui.book.read.ReadBookActivity;
import uni.UNIDF2211E.ui.book.read.config.ReadSettingDialog;

/**
 * Buttons of the style grid opened from ReadSettingDialog. The grid applies a style as it is
 * tapped; agree brings the sheet's background row up to date, refuse goes on to the background
 * and text settings of the style in use.
 */
public final class StyleSelectListener implements StyleDialog.OnStyleListener {

    public final ReadSettingDialog settingDialog;

    public final StyleDialog styleDialog;

    public StyleSelectListener(ReadSettingDialog settingDialog, StyleDialog styleDialog) {
        this.settingDialog = settingDialog;
        this.styleDialog = styleDialog;
    }

    @Override
    public void onReset() {
        settingDialog.updateBackgroundDrawable();
    }

    @Override
    public void onSettingsClick() {
        ReadBookActivity activity = settingDialog.getReadActivity();
        settingDialog.dismissAllowingStateLoss();
        if (activity != null) {
            activity.showBgTextConfig();
        }
    }
}
