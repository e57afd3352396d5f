/*
 * Builds the dialog on a view binding inflated in the constructor. onCreate sets the content from
 * the binding, draws the check marks from selected, and gives each row and each button its own
 * listener object holding this dialog and a numeric index. selected starts as the keep_light
 * string passed in and is compared by string value, so a value other than the four rows leaves
 * every row unchecked. The window is centered at 80% of the display width with wrapped height.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.example.flutter_utilapp.R;

import app.dispatch2.ClickDispatcher;
import app.dispatch2.ClickDispatcher2;
import app.dispatch2.ClickDispatcher3;
import app.listeners.ActionClickListener;
import app.ui.click2.ClickHandler;
import app.ui.listener.SettingClickListener;

import uni.UNIDF2211E.databinding.DialogCenterKeepLightBinding;

/**
 * Keep-light picker: rows are 常亮 ("-1"), 1分钟 ("60"), 2分钟 ("120") and 3分钟 ("180"), the
 * keep_light values in seconds. A row only moves the check mark; agree hands the checked value to
 * the listener.
 */
public final class CenterKeepLightDialog extends Dialog {
    public Activity activity;
    public String selected;
    public OnSelectListener selectListener;
    public DialogCenterKeepLightBinding binding;

    public interface OnSelectListener {
        void onSelect(String keepLight);
    }

    public CenterKeepLightDialog(@NonNull Activity activity, String keepLight) {
        super(activity, R.style.NoAnimDialogStyle);
        // The binding is inflated here so that it exists as soon as the dialog does; onCreate only
        // attaches its root view.
        this.binding = DialogCenterKeepLightBinding.inflate(getLayoutInflater());
        this.activity = activity;
        this.selected = keepLight;
    }

    /**
     * Each image is checked when its row's value equals selected. Calling "-1".equals keeps a null
     * selected from throwing and leaves all four rows unchecked.
     */
    public final void refreshCheckImages() {
        binding.iv1.setImageDrawable(ContextCompat.getDrawable(activity, "-1".equals(selected) ? R.drawable.ic_check : R.drawable.ic_uncheck));
        binding.iv2.setImageDrawable(ContextCompat.getDrawable(activity, "60".equals(selected) ? R.drawable.ic_check : R.drawable.ic_uncheck));
        binding.iv3.setImageDrawable(ContextCompat.getDrawable(activity, "120".equals(selected) ? R.drawable.ic_check : R.drawable.ic_uncheck));
        binding.iv4.setImageDrawable(ContextCompat.getDrawable(activity, "180".equals(selected) ? R.drawable.ic_check : R.drawable.ic_uncheck));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.rootView);
        refreshCheckImages();
        binding.ll1.setOnClickListener(new ClickDispatcher2(this, 24));
        binding.ll2.setOnClickListener(new ClickHandler(this, 22));
        binding.ll3.setOnClickListener(new ClickDispatcher(this, 18));
        binding.ll4.setOnClickListener(new ClickDispatcher3(this, 23));
        binding.agree.setOnClickListener(new ActionClickListener(this, 23));
        binding.refuse.setOnClickListener(new SettingClickListener(this, 16));

        getWindow().setGravity(Gravity.CENTER);
        Display defaultDisplay = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // getWidth is in pixels, so a 1080 px display gives an 864 px dialog; the cast drops any
        // fraction.
        params.width = (int) (defaultDisplay.getWidth() * 0.8f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        // Only outside touches are blocked; cancelable keeps its default, so the back key can
        // still cancel the dialog.
        setCanceledOnTouchOutside(false);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.selectListener = onSelectListener;
    }
}
