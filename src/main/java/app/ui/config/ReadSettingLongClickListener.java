/*
 * Handles a long press on a reading-style row in either the reading settings dialog or the reading
 * settings activity. It applies the style at the pressed position and leads on to the background
 * and text configuration. The dialog closes itself, switches style and asks its reading activity,
 * if any, to show that configuration at once. The activity applies the style and sets
 * SHOW_BG_TEXT_CONFIG in its result intent for its caller to act on.
 */
package app.ui.config;

import android.app.Activity;
import android.view.View;

import uni.UNIDF2211E.base.adapter.ItemViewHolder;
import uni.UNIDF2211E.ui.book.read.FullBaseReadBookActivity;
import uni.UNIDF2211E.ui.book.read.config.ReadSettingDialog;
import uni.UNIDF2211E.ui.config.ReadSettingActivity;

public final class ReadSettingLongClickListener implements View.OnLongClickListener {

    public final Object owner;

    public final ItemViewHolder holder;

    @Override
    public final boolean onLongClick(View view) {
        boolean b;
        // kind 0: the owner is the reading settings dialog, otherwise the reading settings activity
        switch (kind) {
            case 0: {
                ReadSettingDialog dialog = (ReadSettingDialog) owner;
                int layoutPosition = holder.getLayoutPosition();
                // The dialog is dismissed with state loss allowed, so the call does not fail if
                // the host's state was already saved; changeStyle runs after dismissal.
                dialog.dismissAllowingStateLoss();
                dialog.changeStyle(layoutPosition);
                FullBaseReadBookActivity activity = dialog.getReadActivity();
                if (activity != null) {
                    activity.showBgTextConfig();
                }
                // Both branches return true, which consumes the long press so no ordinary click is
                // delivered for it.
                b = true;
                break;
            }

            default: {
                ReadSettingActivity activity = (ReadSettingActivity) owner;
                int layoutPosition = holder.getLayoutPosition();
                activity.applyStyle(layoutPosition);
                activity.getIntent().putExtra("SHOW_BG_TEXT_CONFIG", true);
                activity.setResult(Activity.RESULT_OK, activity.getIntent());
                b = true;
                break;
            }
        }
        return b;
    }
    public final int kind;
    public ReadSettingLongClickListener(Object owner, ItemViewHolder holder, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.holder = holder;
    }
}
