/*
 * Handles a screen-orientation choice from an option dialog and forwards event-group
 * notifications. onSelect dismisses the dialog, stores the orientation in AppConfig, and then
 * refreshes either the in-reader settings dialog or the settings activity, depending on kind.
 * invoke ignores kind.
 */
package app.readsetting;

import playerutil.ListenerGroup;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import app.api.AppConfig;
import dialog.SelectOptionDialog;
import uni.UNIDF2211E.ui.book.read.ReadBookActivity;
import uni.UNIDF2211E.ui.book.read.config.ReadSettingDialog;
import uni.UNIDF2211E.ui.config.ReadSettingActivity;

public final class OrientationCallback implements ListenerGroup.Event, SelectOptionDialog.OnSelectListener {
    // Selects which of the merged callbacks this instance handles.
    public final int kind;
    public final Object target;
    public final Object host;

    @Override
    public final void onSelect(String str) {
        // Kind 1 handles a choice made in the reading screen's settings dialog; every other kind
        // handles a choice made in the settings activity.
        switch (kind) {
            case 1:
                Dialog centerAnimDialog = (SelectOptionDialog) target;
                ReadSettingDialog settingDialog = (ReadSettingDialog) host;
                centerAnimDialog.dismiss();
                AppConfig.INSTANCE.setScreenOrientation(str);
                settingDialog.refreshSettings();
                FragmentActivity activity = settingDialog.getActivity();
                // If the dialog's activity is not a ReadBookActivity, or getActivity returns null,
                // only the stored value and the dialog are updated, and the orientation is not
                // reapplied here.
                ReadBookActivity readBookActivity = activity instanceof ReadBookActivity ? (ReadBookActivity) activity : null;
                if (readBookActivity != null) {
                    readBookActivity.applyScreenOrientation();
                    break;
                }
                break;

            default:
                Dialog centerAnimDialog2 = (SelectOptionDialog) target;
                ReadSettingActivity settingActivity = (ReadSettingActivity) host;
                centerAnimDialog2.dismiss();
                AppConfig.INSTANCE.setScreenOrientation(str);
                settingActivity.initViews2();
                // The SET_ORIENTATION extra plus result code -1 (Activity.RESULT_OK) report the
                // change to the starting activity; the activity's own intent is reused, so any
                // earlier extras stay in it.
                settingActivity.getIntent().putExtra("SET_ORIENTATION", true);
                settingActivity.setResult(-1, settingActivity.getIntent());
                break;
        }
    }

    public OrientationCallback(Object target, Object host, int kind) {
        this.kind = kind;
        this.target = target;
        this.host = host;
    }

    /**
     * Every instance forwards to onReleased, whatever its kind.
     */
    @Override
    public final void invoke(Object obj) {
        ((EventListener) obj).onReleased();
    }
}
