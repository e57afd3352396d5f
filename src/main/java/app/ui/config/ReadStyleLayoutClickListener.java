/*
 * Handles two layout presets in the reading style dialog; each writes the shared ReadBookConfig
 * and then refreshes. Kind 0 sets paragraph spacing to 16 and updates the dialog's paragraph
 * spacing display. Any other kind sets extra line spacing to 18, left and right padding to 30 and
 * top and bottom padding to 6, then updates the row spacing display. In both cases the reading
 * activity, when present, reloads the configuration.
 */
package app.ui.config;

import android.view.View;

import uni.UNIDF2211E.help.ReadBookConfig;
import uni.UNIDF2211E.ui.book.read.ReadBookActivity;
import uni.UNIDF2211E.ui.book.read.config.ReadStyleDialog;

public final class ReadStyleLayoutClickListener implements View.OnClickListener {

    public final ReadStyleDialog dialog;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ReadBookConfig.INSTANCE.setParagraphSpacing(16);
                dialog.updateParagraphSpacing();
                ReadBookActivity activity = dialog.getReadActivity();
                if (activity != null) {
                    activity.refreshReadConfig();
                }
                break;
            }

            default: {
                ReadBookConfig config = ReadBookConfig.INSTANCE;
                // Only line spacing and padding change here, and paragraph spacing keeps its
                // current value. The similar preset in ReadStylePaddingClickListener uses line
                // spacing 20 and also resets paragraph spacing to 12.
                config.setLineSpacingExtra(18);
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
    public ReadStyleLayoutClickListener(ReadStyleDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }
}
