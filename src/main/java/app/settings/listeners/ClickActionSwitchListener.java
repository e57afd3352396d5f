/*
 * Handles a switch toggle for one of two settings screens, picked by kind. Kind 0, on the
 * more-settings screen, logs an analytics event and rewrites eight tap-zone actions. Any other
 * kind, on the main settings screen, logs an event and stores the volume-key paging flag. The
 * activity passed in must match the kind, because each branch casts it to a specific subclass.
 */
package app.settings.listeners;

import com.umeng.analytics.MobclickAgent;

import java.util.Objects;

import uni.UNIDF2211E.App;
import uni.UNIDF2211E.base.BaseActivity;
import uni.UNIDF2211E.ui.config.MoreSettingActivity;
import uni.UNIDF2211E.ui.config.SettingActivity;
import uni.UNIDF2211E.widget.SwitchButton;
import utils.MoreConfigStore;

public final class ClickActionSwitchListener implements SwitchButton.SwitchChangeListener {
    /**
     * 0 selects the tap-zone branch; any other value selects the volume-key branch.
     */
    public final int kind;
    public final BaseActivity activity;

    public ClickActionSwitchListener(BaseActivity baseActivity, int kind) {
        this.kind = kind;
        this.activity = baseActivity;
    }

    @Override
    public final void onCheckedChanged(final boolean checked) {
        switch (this.kind) {
            case 0: {
                MoreSettingActivity moreSettingActivity = (MoreSettingActivity) this.activity;
                App context = App.instance;
                // App.instance must already be set; if it is null, this throws before anything is
                // logged or saved.
                Objects.requireNonNull(context);
                MobclickAgent.onEvent(context, "CLICK_RIGHT_PAGEDOWN", String.valueOf(checked));
                // Swap the actions of the left and right tap zones
                if (checked) {
                    // When checked, the three left zones plus top center get action 1, and the
                    // three right zones plus bottom center get action 2. The same four left-side
                    // keys are the ones the settings click listeners test to tell whether this
                    // layout is active.
                    MoreConfigStore.putInt(moreSettingActivity, "clickActionTopLeft", 1);
                    MoreConfigStore.putInt(moreSettingActivity, "clickActionMiddleLeft", 1);
                    MoreConfigStore.putInt(moreSettingActivity, "clickActionBottomLeft", 1);
                    MoreConfigStore.putInt(moreSettingActivity, "clickActionTopCenter", 1);
                    MoreConfigStore.putInt(moreSettingActivity, "clickActionTopRight", 2);
                    MoreConfigStore.putInt(moreSettingActivity, "clickActionMiddleRight", 2);
                    MoreConfigStore.putInt(moreSettingActivity, "clickActionBottomRight", 2);
                    MoreConfigStore.putInt(moreSettingActivity, "clickActionBottomCenter", 2);
                } else {
                    MoreConfigStore.putInt(moreSettingActivity, "clickActionTopLeft", 2);
                    MoreConfigStore.putInt(moreSettingActivity, "clickActionMiddleLeft", 2);
                    MoreConfigStore.putInt(moreSettingActivity, "clickActionBottomLeft", 2);
                    MoreConfigStore.putInt(moreSettingActivity, "clickActionTopCenter", 2);
                    MoreConfigStore.putInt(moreSettingActivity, "clickActionTopRight", 1);
                    MoreConfigStore.putInt(moreSettingActivity, "clickActionMiddleRight", 1);
                    MoreConfigStore.putInt(moreSettingActivity, "clickActionBottomRight", 1);
                    MoreConfigStore.putInt(moreSettingActivity, "clickActionBottomCenter", 1);
                }
                return;
            }
            default: {
                SettingActivity settingActivity = (SettingActivity) this.activity;
                App context2 = App.instance;
                Objects.requireNonNull(context2);
                MobclickAgent.onEvent(context2, "SETTINGS_READ_VOLUME", String.valueOf(checked));
                // Writes the same volumeKeyPage key as the reading settings volume switch, so both
                // screens share one stored value.
                MoreConfigStore.putPrefBoolean(settingActivity, "volumeKeyPage", checked);
                return;
            }
        }
    }
}
