/*
 * Provides two shared switch listeners for the main settings screen, exposed as constants.
 * SYNC_PROGRESS stores the syncBookProgress preference. JUMP_SETTINGS reports the toggle to two
 * event calls and passes it to AppConfig.setJumpRead. Both branches read App.instance, which must
 * be set before a toggle arrives.
 */
package app.settings.listeners;

import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.Objects;

import app.api.AppConfig;
import uni.UNIDF2211E.App;
import uni.UNIDF2211E.widget.SwitchButton;
import utils.MoreConfigStore;

public final class MainSettingSwitchListener implements SwitchButton.SwitchChangeListener {
    /**
     * Holds no state apart from kind, so one instance per kind can be shared by every switch.
     */
    public static final MainSettingSwitchListener SYNC_PROGRESS = new MainSettingSwitchListener(0);
    public static final MainSettingSwitchListener JUMP_SETTINGS = new MainSettingSwitchListener(1);

    public final int kind;

    public MainSettingSwitchListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(final boolean checked) {
        switch (this.kind) {
            case 0: {
                App context = App.instance;
                Objects.requireNonNull(context);
                MoreConfigStore.putPrefBoolean(context, "syncBookProgress", checked);
                return;
            }
            default: {
                App context2 = App.instance;
                Objects.requireNonNull(context2);
                MobclickAgent.onEvent(context2, "MY_SETTINGS_JUMP_CLICK", String.valueOf(checked));
                App context3 = App.instance;
                Objects.requireNonNull(context3);
                // Sends the same event name a second time, with the value wrapped in a one-element
                // list instead of a bare string.
                com.bumptech.glide.AppHelpers.onEvent(context3, "MY_SETTINGS_JUMP_CLICK", Arrays.asList(String.valueOf(checked)));
                AppConfig.INSTANCE.setJumpRead(checked);
                return;
            }
        }
    }
}
