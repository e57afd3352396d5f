package app.readsetting;

import android.app.Dialog;

import com.jeremyliao.liveeventbus.LiveEventBus;

import dialog.CenterKeepLightDialog;
import uni.UNIDF2211E.ui.config.SettingActivity;
import utils.MoreConfigStore;

/**
 * Keep-light choice made from SettingActivity. It stores the value, tells the reader through the
 * "keep_light" event and refreshes the screen's labels.
 */
public final class OptionSelectCallback implements CenterKeepLightDialog.OnSelectListener {
    // Selects which of the merged callbacks this instance handles.
    public final int kind;
    public final Object target;
    public final Object host;

    public OptionSelectCallback(Object target, Object host, int kind) {
        this.kind = kind;
        this.target = target;
        this.host = host;
    }

    @Override
    public final void onSelect(String value) {
        Dialog dialog = (CenterKeepLightDialog) target;
        SettingActivity activity = (SettingActivity) host;
        dialog.dismiss();
        MoreConfigStore.putString(activity, "keep_light", value);
        LiveEventBus.get("keep_light").post(Boolean.TRUE);
        activity.initViews();
    }
}
