/*
 * Value listener for the text-size number picker. It writes into the ReadBookConfig singleton,
 * updates the activity's label, broadcasts a config change and closes the popup.
 */
package settings;

import com.jeremyliao.liveeventbus.LiveEventBus;

import popup.NumberPickerPopup;
import uni.UNIDF2211E.help.ReadBookConfig;
import uni.UNIDF2211E.ui.config.ReadSettingActivity;

/**
 * Text-size pick on the reading settings screen: stores the size, shows it and closes the picker.
 */
public final class FontSizePickListener implements NumberPickerPopup.ValueSelectListener {
    public final ReadSettingActivity activity;

    public FontSizePickListener(ReadSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueSelected(int value) {
        ReadBookConfig.INSTANCE.setTextSize(value);
        // The label shows the size read back from the config, not the raw picked value.
        activity.getBinding().tvFont.setText(String.valueOf(ReadBookConfig.INSTANCE.getTextSize()));
        // The upConfig event tells observers of the reading config to pick up the new size.
        LiveEventBus.get("upConfig").post(Boolean.TRUE);
        // The popup reference may be null, so it is dismissed only when present.
        if (activity.fontSizePopup != null) {
            activity.fontSizePopup.dismiss();
        }
    }
}
