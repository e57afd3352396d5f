package androidx.camera.core;

import android.app.Dialog;

import app.api.AppConfig;

import dialog.SelectOptionDialog;

import uni.UNIDF2211E.base.BaseActivity;

/**
 * Screen-orientation choice of a settings screen (SettingActivity, StyleActivity): the dialog
 * closes, the choice ("0" system, "1" portrait, "2" landscape, "3" sensor) is stored and the
 * screen's views are filled again so its label shows it.
 */
public final class OrientationSelectListener implements SelectOptionDialog.OnSelectListener {
    public final Object dialog;
    public final Object activity;

    public OrientationSelectListener(Object dialog, Object activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onSelect(String selected) {
        Dialog dialog = (SelectOptionDialog) this.dialog;
        BaseActivity activity = (BaseActivity) this.activity;
        dialog.dismiss();
        AppConfig.INSTANCE.setScreenOrientation(selected);
        activity.initViews();
    }
}
