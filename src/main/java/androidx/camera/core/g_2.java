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
public final class g_2 implements SelectOptionDialog.OnSelectListener {
    public final Object a;
    public final Object b;

    public g_2(Object dialog, Object activity) {
        this.a = dialog;
        this.b = activity;
    }

    @Override
    public final void onSelect(String selected) {
        Dialog dialog = (SelectOptionDialog) a;
        BaseActivity activity = (BaseActivity) b;
        dialog.dismiss();
        AppConfig.INSTANCE.setScreenOrientation(selected);
        activity.initViews();
    }
}
