/*
 * Maps the orientation switch to a stored screen orientation, "2" when checked and "1" when not,
 * then marks the screen's result so the caller learns that the orientation changed.
 */
package app.settings.listeners;

import app.api.AppConfig;
import uni.UNIDF2211E.ui.config.MoreSettingActivity;
import uni.UNIDF2211E.widget.SwitchButton;

public final class OrientationSwitchListener implements SwitchButton.SwitchChangeListener {
    public final MoreSettingActivity activity;

    public OrientationSwitchListener(MoreSettingActivity moreSettingActivity) {
        this.activity = moreSettingActivity;
    }

    @Override
    public final void onCheckedChanged(final boolean checked) {
        MoreSettingActivity moreSettingActivity = this.activity;
        if (checked) {
            AppConfig.INSTANCE.setScreenOrientation("2");
        } else {
            AppConfig.INSTANCE.setScreenOrientation("1");
        }
        // The flag goes on the activity's own intent, which is returned with RESULT_OK (-1); the
        // caller receives it once this screen finishes.
        moreSettingActivity.getIntent().putExtra("SET_ORIENTATION", true);
        moreSettingActivity.setResult(-1, moreSettingActivity.getIntent());
    }
}
