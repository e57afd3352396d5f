package app.dispatch2;

import android.app.Dialog;
import android.view.View;

import app.ui.popup.MoreBookShelfPopup;
import app.ui.popup.ReadMorePopup;

import dialog.CenterLeftDialog;

/**
 * Click listener shared by a dialog and two popups. The index picks the handler, and target must be
 * the type that handler casts to. Any index other than 16 and 19 runs the ReadMorePopup handler.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final int index;
    public final Object target;

    public DialogClickListener(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 16: { // From CenterLeftDialog (refuse)
                Dialog dialog = (CenterLeftDialog) this.target;
                dialog.dismiss();
                return;
            }
            case 19: { // From MoreBookShelfPopup (ll_buju)
                MoreBookShelfPopup popup = (MoreBookShelfPopup) this.target;
                // The popup closes before the listener runs, like the other rows of this popup.
                popup.dismiss();
                popup.listener.onLayout();
                return;
            }
            default: { // Index 20, from ReadMorePopup (ll_add_bookmark)
                ReadMorePopup popup = (ReadMorePopup) this.target;
                popup.dismiss();
                popup.listener.onAddBookmark();
                return;
            }
        }
    }
}
