/*
 * Closes the NetworkControlDialog first, so the listener runs with it already gone, then reports
 * the refusal to the dialog's listener.
 */
package dialog;

import android.view.View;

/** Refuse button of NetworkControlDialog. */
public final class RefuseClickListener implements View.OnClickListener {

    private final NetworkControlDialog dialog;

    public RefuseClickListener(NetworkControlDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // With no listener set, the tap only closes the dialog.
        if (dialog.listener != null) {
            dialog.listener.onRefuse();
        }
    }
}
