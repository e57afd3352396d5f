/*
 * Only dismisses the dialog; unlike the agree and refuse buttons, it tells no listener, so neither
 * choice is reported.
 */
package dialog;

import android.view.View;

/** Close button of NetworkControlDialog. */
public final class CloseClickListener implements View.OnClickListener {

    private final NetworkControlDialog dialog;

    public CloseClickListener(NetworkControlDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
