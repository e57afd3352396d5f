package popup;

import android.app.Activity;

/**
 * Number wheel popup in the argument order of its Java callers (min, max, value); the picked value
 * reaches the listener when 确定 is tapped.
 */
public class NumberPickerPopup extends ValuePopup {

    public interface ValueSelectListener {
        void onValueSelected(int value);
    }

    public NumberPickerPopup(Activity activity, int min, int max, int value, ValueSelectListener listener) {
        super(activity, value, min, max, listener == null ? null : new ValuePopup.ValueSelectListener() {
            @Override
            public void onValueFinish(int picked) {
                listener.onValueSelected(picked);
            }

            @Override
            public void onVisibilityChanged(boolean b) {
            }

            @Override
            public void onValueChanged(int changed) {
            }
        });
    }
}
