package settings;

import app.ui.popup.SortPopupWindow;
import uni.UNIDF2211E.ui.config.StyleActivity;

/**
 * Screen-orientation pick of the appearance screen's popup: shows the chosen orientation's label.
 */
public final class StyleSelectListener implements SortPopupWindow.OnSortChangedListener {
    public final StyleActivity activity;

    public StyleSelectListener(StyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSortChanged(String label) {
        activity.getBinding().tvOri.setText(label);
    }
}
