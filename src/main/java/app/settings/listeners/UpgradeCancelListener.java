package app.settings.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;

import dialog.MessageDialog;
import uni.UNIDF2211E.ui.config.UpgradeActivity;

/**
 * The pure-mode notice before an upgrade: 取消 closes it, 前往 opens the system settings where pure
 * mode is switched off.
 */
public final class UpgradeCancelListener implements MessageDialog.Listener {
    public final UpgradeActivity activity;

    public UpgradeCancelListener(UpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
        activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
    }
}
