package ui.click;

import android.app.Dialog;

import dialog.MessageDialog;

import uni.UNIDF2211E.data.AppDatabaseKt;
import uni.UNIDF2211E.ui.about.ReadRecordActivity;

/**
 * Confirm dialog of the reading-record screen's clear button: confirming empties the reading
 * records, and the screen's list, which follows the records, empties with them.
 */
public final class ClearHistoryAction implements MessageDialog.Listener {
    public final ReadRecordActivity activity;

    public ClearHistoryAction(ReadRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onConfirm(Dialog dialog) {
        AppDatabaseKt.getAppDb().getReadRecordDao().clear();
        dialog.dismiss();
    }
}
