/*
 * Confirm listener for deleting book sources. Confirm passes the adapter's selection to the view
 * model, then empties the selection and redraws the list.
 */
package sourcemanage;

import android.annotation.SuppressLint;
import android.app.Dialog;

import dialog.MessageDialog;
import uni.UNIDF2211E.ui.adapter.BookNewSourceAdapter;
import uni.UNIDF2211E.ui.book.source.manage.BookSourceActivity;

/**
 * 删除所选书源的确认：确定后从库中删除并清空选择
 */
public final class DeleteSourcesAction implements MessageDialog.Listener {
    public final BookSourceActivity activity;

    public DeleteSourcesAction(BookSourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onConfirm(Dialog dialog) {
        // The dialog closes first, so it closes even when the adapter is null.
        dialog.dismiss();
        BookNewSourceAdapter adapter = activity.adapter;
        if (adapter == null) {
            return;
        }
        // The selection is read before it is cleared, because clearing first would leave nothing
        // to delete.
        activity.getViewModel().del(adapter.getSelection());
        adapter.selectedItems.clear();
        // A full refresh removes the checked state from every row.
        adapter.notifyDataSetChanged();
    }
}
