/*
 * Click handler for the female row of GenderPopupWindow: it stores gender value 1 through
 * PreferenceUtils, calls the popup's listener and then dismisses the popup.
 */
package app.ui.popup;

import android.view.View;

import util.PreferenceUtils;

public final class FemaleGenderClickListener implements View.OnClickListener {

    public final GenderPopupWindow popup;

    @Override
    public final void onClick(View view) {
        // 如果当前已经是女生，不做任何操作
        if (PreferenceUtils.getGender(popup.activity) == 1) {
            // Clicking the row that is already selected returns early, so the popup stays open and
            // no callback fires.
            return;
        }
        // The value is stored before the callback, so onGenderSelected already sees 1 when it
        // reads PreferenceUtils.
        PreferenceUtils.setGender(popup.activity, 1);
        if (popup.listener != null) {
            popup.listener.onGenderSelected();
        }
        popup.dismiss();
    }

    public FemaleGenderClickListener(GenderPopupWindow genderPopupWindow) {
        this.popup = genderPopupWindow;
    }

}
