package app.settings.listeners;

import app.ui.popup.FontScalePopup;
import uni.UNIDF2211E.App;
import uni.UNIDF2211E.ui.config.SettingActivity;
import utils.MoreConfigStore;

/**
 * Font-scale pick on the combined settings screen: stores fontScale (tenths), shows it and closes
 * the popup.
 */
public final class FontScaleListener implements FontScalePopup.OnSelectListener {
    public final SettingActivity activity;

    public FontScaleListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelect(Integer value) {
        MoreConfigStore.putInt(App.instance, "fontScale", value);
        activity.getBinding().tvFont.setText(String.valueOf(value / 10f));
        if (activity.fontPopup != null) {
            activity.fontPopup.dismiss();
        }
    }
}
