package androidx.camera.core;

import android.app.Dialog;

import dialog.CenterLineDialog;

import uni.UNIDF2211E.help.ReadBookConfig;
import uni.UNIDF2211E.ui.book.read.ReadBookActivity;
import uni.UNIDF2211E.ui.book.read.config.ReadSettingDialog;

/**
 * Paragraph-spacing choice of the reader's settings sheet: "0" is 12, "1" is 16 and "2" is 20, the
 * mapping the sheet uses to preselect the row. Any other value only closes the dialog.
 */
public final class ParagraphSpacingSelectListener implements CenterLineDialog.OnSelectListener {
    public final Object dialog;
    public final Object settingDialog;

    public ParagraphSpacingSelectListener(Object dialog, Object settingDialog) {
        this.dialog = dialog;
        this.settingDialog = settingDialog;
    }

    @Override
    public final void onSelect(String selected) {
        Dialog dialog = (CenterLineDialog) this.dialog;
        ReadSettingDialog settingDialog = (ReadSettingDialog) this.settingDialog;
        dialog.dismiss();
        int spacing;
        if ("0".equals(selected)) {
            spacing = 12;
        } else if ("1".equals(selected)) {
            spacing = 16;
        } else if ("2".equals(selected)) {
            spacing = 20;
        } else {
            return;
        }
        ReadBookConfig.INSTANCE.setParagraphSpacing(spacing);
        settingDialog.updateParagraphSpacingLabel();
        // Without an open reader the value is stored and shown, and applied when the reader opens.
        ReadBookActivity activity = settingDialog.getReadActivity();
        if (activity != null) {
            activity.refreshReadConfig();
        }
    }
}
