/*
 * Handles the selection control on a table of contents rule row. When the user turns it on, the
 * dialog's selectedName becomes that rule's name, or null if no rule is found at the position. All
 * rows are then asked to rebind with a TRUE payload so they can redraw against the new selection.
 * Unchecking and programmatic changes do nothing.
 */
package app.ui.config;

import android.widget.CompoundButton;

import uni.UNIDF2211E.base.adapter.ItemViewHolder;
import uni.UNIDF2211E.data.entities.TxtTocRule;
import uni.UNIDF2211E.ui.book.read.config.TocRegexDialog;

public final class TocRegexEnableListener implements CompoundButton.OnCheckedChangeListener {

    public final TocRegexDialog dialog;

    public final TocRegexDialog.TocRegexAdapter adapter;

    public final ItemViewHolder holder;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (compoundButton.isPressed() && checked) {
            TxtTocRule item = (TxtTocRule) adapter.getItem(holder.getLayoutPosition());
            dialog.selectedName = item != null ? item.getName() : null;
            // lastPosition is the item count minus one, so 5 items give 4, and the range below
            // starts at the header count and covers 5 rows. An empty adapter gives -1, which the
            // check below rejects.
            int lastPosition = adapter.getItemCount() - 1;
            Boolean payload = Boolean.TRUE;
            // Refresh every item so the other selections are cleared; failures are ignored.
            synchronized (adapter) {
                try {
                    int count = adapter.getActualItemCount();
                    // The range is sent only when the adapter has actual items and the last index
                    // also lies within getActualItemCount.
                    if (count > 0 && lastPosition >= 0 && lastPosition < count) {
                        adapter.notifyItemRangeChanged(adapter.getHeaderCount(), lastPosition + 1, payload);
                    }
                } catch (Throwable ignored) {
                }
            }
        }
    }

    public TocRegexEnableListener(TocRegexDialog dialog, TocRegexDialog.TocRegexAdapter adapter, ItemViewHolder holder) {
        this.dialog = dialog;
        this.adapter = adapter;
        this.holder = holder;
    }
}
