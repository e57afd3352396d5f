package app.settings.listeners;

import app.ui.popup.FontScalePopup;
import uni.UNIDF2211E.App;
import uni.UNIDF2211E.ui.config.StyleActivity;
import utils.MoreConfigStore;

/**
 * Font-scale pick on the appearance screen: stores fontScale (tenths), shows it, closes the popup
 * and re-creates the screens so the new scale applies.
 */
public final class FontScaleCallback implements FontScalePopup.OnSelectListener {
    public final StyleActivity activity;

    public FontScaleCallback(StyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelect(Integer value) {
        MoreConfigStore.putInt(App.instance, "fontScale", value);
        activity.getBinding().tvFont.setText(String.valueOf(value / 10f));
        if (activity.fontScalePopup != null) {
            activity.fontScalePopup.dismiss();
        }
        activity.refreshTheme();
    }
}
