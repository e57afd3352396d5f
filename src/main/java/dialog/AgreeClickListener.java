/*
 * Calls dismiss before telling the listener about the agreement, so the listener runs after the
 * dialog is closed; with no listener set, the click only closes it.
 */
package dialog;

import android.view.View;

/** Agree button of NetworkControlDialog. */
public final class AgreeClickListener implements View.OnClickListener {

    private final NetworkControlDialog dialog;

    public AgreeClickListener(NetworkControlDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onAgree();
        }
    }
}
