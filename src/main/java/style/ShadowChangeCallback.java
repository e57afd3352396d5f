package style;

import app.api.AppConfig;
import popup.NumberPickerPopup;
import uni.UNIDF2211E.ui.config.StyleActivity;

/**
 * Shadow-size pick of the appearance screen: stores the size, shows it and closes the picker.
 */
public final class ShadowChangeCallback implements NumberPickerPopup.ValueSelectListener {
    public final StyleActivity activity;

    public ShadowChangeCallback(StyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueSelected(int value) {
        AppConfig.INSTANCE.setShadow(value);
        activity.getBinding().tvShadow.setText(String.valueOf(value));
        if (activity.shadowPopup != null) {
            activity.shadowPopup.dismiss();
        }
    }
}
