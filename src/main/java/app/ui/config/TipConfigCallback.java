package app.ui.config;

import android.content.DialogInterface;

import config.ApiConfig;
import dialogs.DialogListUtils;
import uni.UNIDF2211E.databinding.DialogTipConfigBinding;
import uni.UNIDF2211E.ui.book.read.config.TipConfigDialog;
import utils.MoreConfigStore;

/**
 * What the tip line shows, picked from ApiConfig's names: the index is stored and the dialog's row
 * shows the name.
 */
public final class TipConfigCallback implements DialogListUtils.Callback {

    public final TipConfigDialog dialog;

    public final DialogTipConfigBinding binding;

    public TipConfigCallback(TipConfigDialog dialog, DialogTipConfigBinding binding) {
        this.dialog = dialog;
        this.binding = binding;
    }

    @Override
    public void onSelect(DialogInterface dialogInterface, int index) {
        MoreConfigStore.putInt(dialog.requireContext(), "tipContent", index);
        binding.tvTip.setText(ApiConfig.INSTANCE.getOptionNames().get(index));
    }
}
