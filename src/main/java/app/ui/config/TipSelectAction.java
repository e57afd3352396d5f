/*
 * Stores the picked list index unchanged under tipColor, then calls the dialog's upTipColor so the
 * dialog follows the pick. The dialogInterface argument is not used.
 */
package app.ui.config;

import android.content.DialogInterface;

import dialogs.DialogListUtils;
import uni.UNIDF2211E.ui.book.read.config.TipConfigDialog;
import utils.MoreConfigStore;

/** Tip colour picked: 0 follows the text, 1 is custom. */
public final class TipSelectAction implements DialogListUtils.Callback {

    public final TipConfigDialog dialog;

    public TipSelectAction(TipConfigDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSelect(DialogInterface dialogInterface, int index) {
        MoreConfigStore.putInt(dialog.requireContext(), "tipColor", index);
        dialog.upTipColor();
    }
}
