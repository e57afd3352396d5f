package app.readsetting;

import com.jeremyliao.liveeventbus.LiveEventBus;

import dialog.CenterLineDialog;
import uni.UNIDF2211E.help.ReadBookConfig;
import uni.UNIDF2211E.ui.config.ReadSettingActivity;

/**
 * Paragraph spacing chosen in ReadSettingActivity: "0" is 12, "1" is 16 and "2" is 20, the same
 * values its opener maps back to the selection. Other values only close the dialog.
 */
public final class LineSpacingSelectCallback implements CenterLineDialog.OnSelectListener {
    public final CenterLineDialog dialog;
    public final ReadSettingActivity activity;

    public LineSpacingSelectCallback(CenterLineDialog dialog, ReadSettingActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onSelect(String value) {
        dialog.dismiss();
        int spacing;
        if ("0".equals(value)) {
            spacing = 12;
        } else if ("1".equals(value)) {
            spacing = 16;
        } else if ("2".equals(value)) {
            spacing = 20;
        } else {
            return;
        }
        ReadBookConfig.INSTANCE.setParagraphSpacing(spacing);
        activity.updateParagraphSpacingText();
        LiveEventBus.get("upConfig").post(Boolean.TRUE);
    }
}
