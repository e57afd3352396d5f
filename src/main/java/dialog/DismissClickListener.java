package dialog;

import android.view.View;
import android.widget.PopupWindow;

import app.ui.popup.ItemSourceMorePopup;

import uni.UNIDF2211E.ui.adapter.BookNewSourceAdapter;
import uni.UNIDF2211E.ui.adapter.SourceMoreAction;

/**
 * Click listener that closes a popup. Index 1 (ItemSourceMorePopup's top row) then tells the
 * adapter listener to move the row's source to the top; any other index (ReplacePopupWindow's close
 * icon) only closes the popup.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final int index;
    public final Object target;

    public DismissClickListener(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 1: {
                ItemSourceMorePopup popup = (ItemSourceMorePopup) this.target;
                popup.dismiss();
                // The popup's listener must be a SourceMoreAction, as for its other two rows.
                SourceMoreAction action = (SourceMoreAction) popup.listener;
                BookNewSourceAdapter.SelectionListener listener = action.adapter.listener;
                if (listener != null) {
                    listener.onTop(action.source);
                }
                return;
            }
            default: {
                PopupWindow popup = (PopupWindow) this.target;
                popup.dismiss();
                return;
            }
        }
    }
}
