/*
 * Handles two display switches, picked by kind. Kind 0, on the reading settings screen, saves
 * hideNavigationBar, copies it into ReadBookConfig, posts an upConfig event and flags the screen's
 * result. Any other kind, on the style screen, logs an analytics event, saves transparentStatusBar
 * and redraws the system bars. The passed activity must match the cast for its kind.
 */
package app.settings.listeners;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.umeng.analytics.MobclickAgent;

import java.util.Objects;

import uni.UNIDF2211E.App;
import uni.UNIDF2211E.base.BaseActivity;
import uni.UNIDF2211E.help.ReadBookConfig;
import uni.UNIDF2211E.ui.config.ReadSettingActivity;
import uni.UNIDF2211E.ui.config.StyleActivity;
import uni.UNIDF2211E.widget.SwitchButton;
import utils.MoreConfigStore;

public final class StatusBarSwitchListener implements SwitchButton.SwitchChangeListener {
    public final int kind;
    public final BaseActivity activity;

    public StatusBarSwitchListener(BaseActivity baseActivity, int kind) {
        this.kind = kind;
        this.activity = baseActivity;
    }

    @Override
    public final void onCheckedChanged(final boolean checked) {
        switch (this.kind) {
            case 0: {
                ReadSettingActivity readSettingActivity = (ReadSettingActivity) this.activity;
                MoreConfigStore.putPrefBoolean(readSettingActivity, "hideNavigationBar", checked);
                // Reads the value back from preferences instead of using checked, so
                // ReadBookConfig gets whatever is now stored, falling back to false.
                ReadBookConfig.INSTANCE.setHideNavigationBar(MoreConfigStore.getPrefBoolean(readSettingActivity, "hideNavigationBar", false));
                // Posted only after ReadBookConfig is updated, so observers of upConfig see the
                // new setting.
                LiveEventBus.get("upConfig").post(Boolean.TRUE);
                // Tell the caller that the reading menu has to be refreshed
                readSettingActivity.getIntent().putExtra("UP_MENU", true);
                // -1 is RESULT_OK. The UP_MENU extra travels on the activity's own intent to the
                // caller when this screen finishes.
                readSettingActivity.setResult(-1, readSettingActivity.getIntent());
                return;
            }
            default: {
                StyleActivity styleActivity = (StyleActivity) this.activity;
                App context = App.instance;
                Objects.requireNonNull(context);
                MobclickAgent.onEvent(context, "MY_SETTINGS_STATUS_CLICK", String.valueOf(checked));
                MoreConfigStore.putPrefBoolean(styleActivity, "transparentStatusBar", checked);
                // Runs after the preference is saved, the same order the navigation-bar switch
                // uses.
                styleActivity.updateSystemUi();
                return;
            }
        }
    }
}
