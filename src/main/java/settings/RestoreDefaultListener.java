/*
 * Confirm-dialog listener for the reading settings screen. Confirm writes default values into
 * MoreConfigStore and ReadBookConfig, reapplies the style, refreshes the screen's views,
 * broadcasts upConfig and then closes the dialog.
 */
package settings;

import android.app.Dialog;

import com.jeremyliao.liveeventbus.LiveEventBus;

import dialog.MessageDialog;
import uni.UNIDF2211E.help.ReadBookConfig;
import uni.UNIDF2211E.ui.config.ReadSettingActivity;
import utils.MoreConfigStore;

/**
 * "是否恢复默认值？" on the reading settings screen: confirm puts the reading layout back to its
 * defaults (the values the reader's own reset uses) and shows them.
 */
public final class RestoreDefaultListener implements MessageDialog.Listener {
    public final ReadSettingActivity activity;

    public RestoreDefaultListener(ReadSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onConfirm(Dialog dialog) {
        MoreConfigStore.putPrefBoolean(activity, "volumeKeyPage", false);
        ReadBookConfig config = ReadBookConfig.INSTANCE;
        // Page animation 2 is stored unchanged, and its meaning lives in ReadBookConfig.
        config.setPageAnim(2);
        // Tap zones: the left column and top centre get action 2, and the right column and bottom
        // centre get action 1. The middle centre zone is not written, so it keeps its current
        // value.
        MoreConfigStore.putInt(activity, "clickActionTopLeft", 2);
        MoreConfigStore.putInt(activity, "clickActionMiddleLeft", 2);
        MoreConfigStore.putInt(activity, "clickActionBottomLeft", 2);
        MoreConfigStore.putInt(activity, "clickActionTopCenter", 2);
        MoreConfigStore.putInt(activity, "clickActionTopRight", 1);
        MoreConfigStore.putInt(activity, "clickActionMiddleRight", 1);
        MoreConfigStore.putInt(activity, "clickActionBottomRight", 1);
        MoreConfigStore.putInt(activity, "clickActionBottomCenter", 1);
        activity.applyStyle(0);
        // These setters run after applyStyle(0), so whatever that call sets, these values are the
        // ones left in the config.
        config.setTextSize(18);
        config.setLineSpacingExtra(16);
        config.setPaddingLeft(30);
        config.setPaddingRight(30);
        config.setPaddingTop(6);
        config.setPaddingBottom(6);
        config.setParagraphSpacing(12);
        // The screen refreshes only after every value is written, so it shows the new defaults.
        activity.initViews2();
        // Observers of the reading config are told to reload it.
        LiveEventBus.get("upConfig").post(Boolean.TRUE);
        dialog.dismiss();
    }
}
