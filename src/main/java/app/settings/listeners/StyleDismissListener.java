/*
 * Reconfigures the style screen's animator each time a popup window carrying this listener is
 * dismissed.
 */
package app.settings.listeners;

import android.widget.PopupWindow;

import uni.UNIDF2211E.base.BaseActivity;
import uni.UNIDF2211E.ui.config.StyleActivity;

public final class StyleDismissListener implements PopupWindow.OnDismissListener {
    public final StyleActivity activity;

    public StyleDismissListener(StyleActivity styleActivity) {
        this.activity = styleActivity;
    }

    @Override
    public final void onDismiss() {
        // The StyleActivity is used through its BaseActivity type to reach configureAnimator.
        BaseActivity styleActivity = this.activity;
        styleActivity.configureAnimator();
    }
}
