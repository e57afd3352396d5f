/*
 * Handles two preset buttons in the reading style dialog. Kind 0 writes a fixed action to each of
 * eight tap-area preferences and then recolors the dialog's action display. Any other kind sets
 * paragraph spacing to 12, refreshes the dialog's spacing display and, if a reading activity is
 * present, has it reapply the reading configuration. A click only writes stored values; the dialog
 * and the activity then redraw from them.
 */
package app.ui.config;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import util.DisplayUtils;
import uni.UNIDF2211E.App;
import uni.UNIDF2211E.help.ReadBookConfig;
import uni.UNIDF2211E.ui.book.read.ReadBookActivity;
import uni.UNIDF2211E.ui.book.read.config.ReadStyleDialog;

public final class ReadStyleActionClickListener implements View.OnClickListener {

    public final ReadStyleDialog dialog;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                MobclickAgent.onEvent(App.instance, "CLICK_RIGHT");
                // Left and top areas get action 2, right and bottom areas action 1.
                DisplayUtils.putPrefInt(dialog, "clickActionTopLeft", 2);
                // No middle-center key is written here, so that area keeps whatever action it
                // already had.
                DisplayUtils.putPrefInt(dialog, "clickActionMiddleLeft", 2);
                DisplayUtils.putPrefInt(dialog, "clickActionBottomLeft", 2);
                DisplayUtils.putPrefInt(dialog, "clickActionTopCenter", 2);
                DisplayUtils.putPrefInt(dialog, "clickActionTopRight", 1);
                DisplayUtils.putPrefInt(dialog, "clickActionMiddleRight", 1);
                DisplayUtils.putPrefInt(dialog, "clickActionBottomRight", 1);
                DisplayUtils.putPrefInt(dialog, "clickActionBottomCenter", 1);
                // The colors are updated after all eight writes, so they reflect the full new set.
                dialog.updateClickActionColors();
                break;
            }

            default: {
                // The spacing is stored first, then the dialog display and then the activity
                // refresh run, so both read the new value.
                ReadBookConfig.INSTANCE.setParagraphSpacing(12);
                dialog.updateParagraphSpacing();
                ReadBookActivity activity = dialog.getReadActivity();
                if (activity != null) {
                    activity.refreshReadConfig();
                }
                break;
            }
        }
    }
    public final int kind;
    public ReadStyleActionClickListener(ReadStyleDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }
}
