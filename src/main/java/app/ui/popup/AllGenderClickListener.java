/*
 * Click handler for the "all" row of GenderPopupWindow: it stores gender value 2 through
 * PreferenceUtils, calls the popup's listener and then dismisses the popup.
 */
package app.ui.popup;

import android.view.View;

import util.PreferenceUtils;

public final class AllGenderClickListener implements View.OnClickListener {

    public final GenderPopupWindow popup;

    @Override
    public final void onClick(View view) {
        // 如果当前已经是全部，不做任何操作
        if (PreferenceUtils.getGender(popup.activity) == 2) {
            // Clicking the row that is already selected returns early, so the popup stays open and
            // no callback fires.
            return;
        }
        // The value is stored before the callback, so onGenderSelected already sees 2 when it
        // reads PreferenceUtils.
        PreferenceUtils.setGender(popup.activity, 2);
        if (popup.listener != null) {
            popup.listener.onGenderSelected();
        }
        popup.dismiss();
    }

    public AllGenderClickListener(GenderPopupWindow genderPopupWindow) {
        this.popup = genderPopupWindow;
    }

}
