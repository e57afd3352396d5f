/*
 * Page-animation chooser built on a view binding inflated in the constructor. onCreate sets the
 * content, marks the row whose index equals selected, and gives each row and each button its own
 * listener object holding this dialog and a numeric index. selected starts as the pageAnim passed
 * in, and any value outside 0 to 3 leaves every row unchecked. The window is centered at 80% of
 * the display width with wrapped height.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.example.flutter_utilapp.R;

import app.dispatch2.ClickDispatcher4;
import app.ui.click.ClickDispatcher;
import app.ui.click.SwitchClickListener;
import app.ui.listener.SettingClickListener;
import ui.click.ActionClickListener;

import uni.UNIDF2211E.databinding.DialogCenterAnimBinding;

/**
 * Page-animation picker: rows 0 to 3 are 覆盖, 滑动, 仿真 and 上下. A row only moves the check mark;
 * agree hands the checked animation to the callback.
 */
public final class FontSizeOption extends Dialog {
    public Activity activity;
    /**
     * Index of the checked row, 0 to 3 in row order; it changes without any redraw until
     * updateCheckIcons runs again.
     */
    public int selected;
    public SelectorCallback callback;
    public DialogCenterAnimBinding binding;

    public interface SelectorCallback {
        void onPageAnimSelected(View view, int pageAnim);
    }

    public FontSizeOption(@NonNull Activity activity, int pageAnim) {
        super(activity, R.style.NoAnimDialogStyle);
        this.binding = DialogCenterAnimBinding.inflate(getLayoutInflater());
        this.activity = activity;
        this.selected = pageAnim;
    }

    /**
     * For example, selected 2 checks only iv3, the third row, and unchecks the other three.
     */
    public final void updateCheckIcons() {
        binding.iv1.setImageDrawable(ContextCompat.getDrawable(activity, selected == 0 ? R.drawable.ic_check : R.drawable.ic_uncheck));
        binding.iv2.setImageDrawable(ContextCompat.getDrawable(activity, selected == 1 ? R.drawable.ic_check : R.drawable.ic_uncheck));
        binding.iv3.setImageDrawable(ContextCompat.getDrawable(activity, selected == 2 ? R.drawable.ic_check : R.drawable.ic_uncheck));
        binding.iv4.setImageDrawable(ContextCompat.getDrawable(activity, selected == 3 ? R.drawable.ic_check : R.drawable.ic_uncheck));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.rootView);
        updateCheckIcons();
        binding.ll1.setOnClickListener(new SettingClickListener(this, 15));
        binding.ll2.setOnClickListener(new ActionClickListener(this, 19));
        binding.ll3.setOnClickListener(new ClickDispatcher(this, 18));
        binding.ll4.setOnClickListener(new SwitchClickListener(this, 20));
        binding.agree.setOnClickListener(new ClickDispatcher4(this, 21));
        binding.refuse.setOnClickListener(new SettingClickListener(this, 16));

        getWindow().setGravity(Gravity.CENTER);
        Display defaultDisplay = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // A 720 px wide display gives a 576 px dialog; the cast drops any fraction.
        params.width = (int) (defaultDisplay.getWidth() * 0.8f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        // Only outside touches are blocked; the back key can still cancel, because cancelable
        // keeps its default.
        setCanceledOnTouchOutside(false);
    }

    public void setOnSelectListener(SelectorCallback selectorCallback) {
        this.callback = selectorCallback;
    }
}
