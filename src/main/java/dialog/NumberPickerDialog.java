/*
 * A dialog for picking a whole number on a wheel. The constructor binds the title, picker and two
 * buttons into a DialogCenterNumBinding and sets a fixed title, a range of 1 to 50 and the
 * starting value. onCreate copies those fields into the views and keeps selectedValue in step with
 * the wheel through a change listener. It also wires the refuse and agree buttons, each to a
 * listener built from this dialog, and sizes the window to 80 percent of display width.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.example.flutter_utilapp.R;

import app.ui.listener.SettingClickListener;
import ui.click.ActionClickListener;

import uni.UNIDF2211E.databinding.DialogCenterNumBinding;

public final class NumberPickerDialog extends Dialog {
    public static final int defaultTitleSize = 0;
    public DialogCenterNumBinding binding;
    public OnNumberSelectListener selectListener;
    public String title;
    public int minValue;
    public int maxValue;
    /**
     * Current number. It starts as the constructor argument and is updated on every wheel change.
     */
    public int selectedValue;

    public interface OnNumberSelectListener {
    }

    public NumberPickerDialog(@NonNull Activity activity, int selectedNum) {
        super(activity, R.style.NoAnimDialogStyleNew);
        View view = getLayoutInflater().inflate(R.layout.dialog_center_num, null, false);
        // Bind the required views; the id of the first missing one is reported
        int missingId = R.id.agree;
        TextView agree = (TextView) ViewBindings.findChildViewById(view, R.id.agree);
        if (agree != null) {
            // missingId is advanced before each lookup so that the exception names the first view
            // not found, for example number_picker if the layout lacks the picker.
            missingId = R.id.number_picker;
            NumberPicker numberPicker = (NumberPicker) ViewBindings.findChildViewById(view, R.id.number_picker);
            if (numberPicker != null) {
                missingId = R.id.refuse;
                TextView refuse = (TextView) ViewBindings.findChildViewById(view, R.id.refuse);
                if (refuse != null) {
                    missingId = R.id.tv_title;
                    TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, R.id.tv_title);
                    if (tvTitle != null) {
                        // The root must be a LinearLayout for this cast. The title, range and
                        // value fields are set only once all four views exist.
                        this.binding = new DialogCenterNumBinding((LinearLayout) view, agree, numberPicker, refuse,
                                tvTitle);
                        // The fields are public and read only in onCreate, so changing them before
                        // the dialog is created changes what is shown.
                        this.title = "字体字号";
                        this.minValue = 1;
                        this.maxValue = 50;
                        this.selectedValue = selectedNum;
                        return;
                    }
                }
            }
        }
        // Only reached when a lookup failed; the message carries the full resource name of the
        // missing view.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.rootView);
        binding.tvTitle.setText(title);
        NumberPicker np = binding.numberPicker;
        np.setMaxValue(maxValue);
        np.setMinValue(minValue);
        // The starting value should lie between minValue and maxValue, 1 to 50 by default.
        np.setValue(selectedValue);
        // Blocks focus on the picker's inner text field, so values are chosen by scrolling and no
        // keyboard is brought up by tapping it.
        np.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Scrolling past 50 continues at 1, and past 1 continues at 50.
        np.setWrapSelectorWheel(true);
        np.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Scrolling the wheel from 12 to 13 stores 13 here, so the listeners can read the
                // latest value.
                selectedValue = newVal;
            }
        });
        binding.refuse.setOnClickListener(new SettingClickListener(this, 17));
        binding.agree.setOnClickListener(new ActionClickListener(this, 21));

        getWindow().setGravity(Gravity.CENTER);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Width is 80 percent of the display width, truncated; height wraps the content.
        lp.width = (int) (display.getWidth() * 0.8f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        // Taps outside the window do not dismiss it.
        setCanceledOnTouchOutside(false);
    }

    public void setOnSelectListener(OnNumberSelectListener onNumberSelectListener) {
        // Stores the listener, replacing any earlier one.
        this.selectListener = onNumberSelectListener;
    }
}
