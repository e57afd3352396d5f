/*
 * Handles two switches, picked by kind. Kind 0, on the reading settings screen, logs an analytics
 * event and stores volumeKeyPage. Any other kind, on the main settings screen, stores process_text
 * without logging an event. Passing the wrong activity type for the kind fails at the cast.
 */
package app.settings.listeners;

import com.umeng.analytics.MobclickAgent;

import java.util.Objects;

import uni.UNIDF2211E.App;
import uni.UNIDF2211E.base.BaseActivity;
import uni.UNIDF2211E.ui.config.ReadSettingActivity;
import uni.UNIDF2211E.ui.config.SettingActivity;
import uni.UNIDF2211E.widget.SwitchButton;
import utils.MoreConfigStore;

public final class VolumeKeySwitchListener implements SwitchButton.SwitchChangeListener {
    public final int kind;
    public final BaseActivity activity;

    public VolumeKeySwitchListener(BaseActivity baseActivity, int kind) {
        this.kind = kind;
        this.activity = baseActivity;
    }

    @Override
    public final void onCheckedChanged(final boolean checked) {
        switch (this.kind) {
            case 0: {
                ReadSettingActivity readSettingActivity = (ReadSettingActivity) this.activity;
                App context = App.instance;
                Objects.requireNonNull(context);
                // App.instance must be set here; a null throws before the preference is written.
                MobclickAgent.onEvent(context, "SETTINGS_READ_VOLUME", String.valueOf(checked));
                // Uses the same key as the main settings volume switch, so either screen changes
                // one shared value.
                MoreConfigStore.putPrefBoolean(readSettingActivity, "volumeKeyPage", checked);
                return;
            }
            default: {
                SettingActivity settingActivity = (SettingActivity) this.activity;
                // This branch reads no App.instance, so it works even before the application
                // instance is set.
                MoreConfigStore.putPrefBoolean(settingActivity, "process_text", checked);
                return;
            }
        }
    }
}
