/*
 * Handles a click on a table of contents rule row. It looks up the rule at the row's current
 * layout position and hands it to the dialog for editing. The lookup happens at click time, so it
 * uses the row's position as it stands then, not as it stood when the listener was made.
 */
package app.ui.config;

import android.view.View;

import uni.UNIDF2211E.base.adapter.ItemViewHolder;
import uni.UNIDF2211E.data.entities.TxtTocRule;
import uni.UNIDF2211E.ui.book.read.config.TocRegexDialog;

public final class TocRegexClickListener implements View.OnClickListener {

    public final TocRegexDialog dialog;

    public final TocRegexDialog.TocRegexAdapter adapter;

    public final ItemViewHolder holder;

    @Override
    public final void onClick(View view) {
        TxtTocRule item = (TxtTocRule) adapter.getItem(holder.getLayoutPosition());
        dialog.editRule(item);
    }

    public TocRegexClickListener(TocRegexDialog dialog, TocRegexDialog.TocRegexAdapter adapter, ItemViewHolder holder) {
        this.dialog = dialog;
        this.adapter = adapter;
        this.holder = holder;
    }
}
