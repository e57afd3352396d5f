/*
 * Stores one of two boolean settings from a switch on the settings screen. Kind 0 saves
 * immNavigationBar, logs an analytics event and redraws the system bars; any other kind only saves
 * autoChangeSource.
 */
package app.settings.listeners;

import com.umeng.analytics.MobclickAgent;

import java.util.Objects;

import uni.UNIDF2211E.App;
import uni.UNIDF2211E.ui.config.SettingActivity;
import uni.UNIDF2211E.widget.SwitchButton;
import utils.MoreConfigStore;

public final class NavigationBarSwitchListener implements SwitchButton.SwitchChangeListener {
    public final int kind;
    public final SettingActivity activity;

    public NavigationBarSwitchListener(SettingActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(final boolean checked) {
        switch (this.kind) {
            case 0: {
                SettingActivity settingActivity = this.activity;
                App context = App.instance;
                Objects.requireNonNull(context);
                MobclickAgent.onEvent(context, "MY_SETTINGS_NAVIGATION_CLICK", String.valueOf(checked));
                // The preference is written before updateSystemUi is called, so the redraw happens
                // after the new value is stored.
                MoreConfigStore.putPrefBoolean(settingActivity, "immNavigationBar", checked);
                settingActivity.updateSystemUi();
                return;
            }
            default: {
                // This branch reads no App.instance and logs no event.
                MoreConfigStore.putPrefBoolean(this.activity, "autoChangeSource", checked);
                return;
            }
        }
    }
}
