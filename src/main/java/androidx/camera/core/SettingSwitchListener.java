package androidx.camera.core;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.umeng.analytics.MobclickAgent;

import dialog.PrecisionDialog;

import uni.UNIDF2211E.App;
import uni.UNIDF2211E.help.ReadBookConfig;
import uni.UNIDF2211E.ui.book.read.config.ReadSettingDialog;
import uni.UNIDF2211E.ui.config.ReadSettingActivity;
import uni.UNIDF2211E.ui.config.StyleActivity;
import uni.UNIDF2211E.widget.SwitchButton;

import util.DisplayUtils;
import utils.MoreConfigStore;

/**
 * Merged switch listeners of the reader and style settings, kept apart by kind. As the listener of
 * a PrecisionDialog (kind 7) it only holds the dialog in target, which the dialog's agree button closes
 * after switching the night theme.
 */
public final class SettingSwitchListener implements SwitchButton.SwitchChangeListener, PrecisionDialog.OnSelectListener {
    public final int kind;
    public final Object target;

    public SettingSwitchListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(boolean checked) {
        switch (kind) {
            case 0: {
                ReadSettingDialog dialog = (ReadSettingDialog) target;
                DisplayUtils.putPrefBoolean(dialog, "hideNavigationBar", checked);
                // The config is reloaded from the stored preference, so memory matches what was
                // persisted, and "upConfig" observers see the new value.
                ReadBookConfig.INSTANCE.setHideNavigationBar(DisplayUtils.getPrefBoolean(dialog, "hideNavigationBar", false));
                LiveEventBus.get("upConfig").post(Boolean.TRUE);
                return;
            }
            case 1: {
                ReadSettingActivity activity = (ReadSettingActivity) target;
                MoreConfigStore.putPrefBoolean(activity, "expandTextMenu", checked);
                return;
            }
            default: {
                StyleActivity activity = (StyleActivity) target;
                MobclickAgent.onEvent(App.instance, "MY_SETTINGS_NAVIGATION_CLICK", String.valueOf(checked));
                // Stored before updateSystemUi runs, so the refresh reads the new state.
                MoreConfigStore.putPrefBoolean(activity, "immNavigationBar", checked);
                activity.updateSystemUi();
                return;
            }
        }
    }
}
