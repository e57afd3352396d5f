/*
 * Handles two more presets in the reading style dialog; each writes ReadBookConfig and then
 * refreshes. Kind 0 sets paragraph spacing to 20. Any other kind sets extra line spacing to 20,
 * paragraph spacing to 12, left and right padding to 30 and top and bottom padding to 6. Each
 * branch updates the matching dialog display and has the reading activity, if present, reload its
 * configuration.
 */
package app.ui.config;

import android.view.View;

import uni.UNIDF2211E.help.ReadBookConfig;
import uni.UNIDF2211E.ui.book.read.ReadBookActivity;
import uni.UNIDF2211E.ui.book.read.config.ReadStyleDialog;

public final class ReadStylePaddingClickListener implements View.OnClickListener {

    public final ReadStyleDialog dialog;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ReadBookConfig.INSTANCE.setParagraphSpacing(20);
                dialog.updateParagraphSpacing();
                ReadBookActivity activity = dialog.getReadActivity();
                if (activity != null) {
                    activity.refreshReadConfig();
                }
                break;
            }

            default: {
                ReadBookConfig config = ReadBookConfig.INSTANCE;
                config.setLineSpacingExtra(20);
                // Unlike the layout preset that uses line spacing 18, this preset also resets
                // paragraph spacing.
                config.setParagraphSpacing(12);
                config.setPaddingLeft(30);
                config.setPaddingRight(30);
                config.setPaddingTop(6);
                config.setPaddingBottom(6);
                dialog.updateRowSpacing();
                ReadBookActivity activity = dialog.getReadActivity();
                if (activity != null) {
                    activity.refreshReadConfig();
                }
                break;
            }
        }
    }
    public final int kind;
    public ReadStylePaddingClickListener(ReadStyleDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }
}
