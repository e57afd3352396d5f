/*
 * Maps a pick from a shown subset of styles back to its place in the full style list and selects
 * it there.
 */
package app.ui.config;

import android.content.DialogInterface;

import java.util.List;

import dialogs.DialogListUtils;
import uni.UNIDF2211E.help.ReadBookConfig;
import uni.UNIDF2211E.ui.book.read.config.BgTextConfigDialog;

/** A preset style picked from the list: it becomes the style in use. */
public final class PresetSelectListener implements DialogListUtils.Callback {

    public final List<ReadBookConfig.Config> configs;

    public final BgTextConfigDialog dialog;

    public PresetSelectListener(List<ReadBookConfig.Config> configs, BgTextConfigDialog dialog) {
        this.configs = configs;
        this.dialog = dialog;
    }

    @Override
    public void onSelect(DialogInterface dialogInterface, int index) {
        // indexOf compares with Config's equals. With configs [B, D] and a full list [A, B, C, D],
        // index 1 picks D at position 3.
        int position = ReadBookConfig.INSTANCE.getConfigList().indexOf(configs.get(index));
        // A style missing from the full list gives -1, so nothing is selected and the dialog is
        // not refreshed.
        if (position >= 0) {
            ReadBookConfig.INSTANCE.setStyleSelect(position);
            dialog.postUpConfig();
        }
    }
}
