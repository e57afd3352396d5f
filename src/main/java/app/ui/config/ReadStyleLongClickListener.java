/*
 * Handles a long press on a style row in the reading style dialog. It closes the dialog, switches
 * to the style at the pressed position and asks the reading activity, if any, to open the
 * background and text configuration. It returns true, so the press is consumed.
 */
package app.ui.config;

import android.view.View;

import uni.UNIDF2211E.base.adapter.ItemViewHolder;
import uni.UNIDF2211E.ui.book.read.FullBaseReadBookActivity;
import uni.UNIDF2211E.ui.book.read.config.ReadStyleDialog;

public final class ReadStyleLongClickListener implements View.OnLongClickListener {

    public final ReadStyleDialog dialog;

    public final ItemViewHolder holder;
    @Override
    public final boolean onLongClick(View view) {
        int layoutPosition = holder.getLayoutPosition();
        dialog.dismissAllowingStateLoss();
        dialog.changeStyle(layoutPosition);
        FullBaseReadBookActivity activity = dialog.getReadActivity();
        if (activity != null) {
            activity.showBgTextConfig();
        }
        return true;
    }

    public ReadStyleLongClickListener(ReadStyleDialog dialog, ItemViewHolder holder) {
        this.dialog = dialog;
        this.holder = holder;
    }
}
