/*
 * Two-checkbox dialog whose boxes start from the stored enableRecommend and enableReadRecord
 * flags. onCreate wires agree and refuse to listener objects, each holding this dialog and a
 * numeric index. The dialog itself writes no preference. The window is centered at 80% of the
 * display width.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.example.flutter_utilapp.R;

import app.ui.click2.ActionClickListener;
import app.ui.click2.ClickActionHandler;
import utils.MoreConfigStore;

import uni.UNIDF2211E.databinding.DialogCenterOptionsBinding;

/**
 * Bookshelf layout options: whether the shelf shows the recommendation row (enableRecommend) and the
 * reading record (enableReadRecord). agree hands the boxes to the callback, which saves them.
 */
public final class OptionsDialog extends Dialog {
    public static final int INSTANCE = 0;
    public Activity activity;
    public SelectorCallback callback;
    public DialogCenterOptionsBinding binding;

    public interface SelectorCallback {
    }

    public OptionsDialog(@NonNull Activity activity) {
        super(activity, R.style.NoAnimDialogStyle);
        this.binding = DialogCenterOptionsBinding.inflate(getLayoutInflater());
        this.activity = activity;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.rootView);
        // A default of true means both boxes are ticked until a value has been saved.
        binding.cbRecommend.setChecked(MoreConfigStore.getPrefBoolean(activity, "enableRecommend", true));
        binding.cbReadRecord.setChecked(MoreConfigStore.getPrefBoolean(activity, "enableReadRecord", true));
        binding.agree.setOnClickListener(new ActionClickListener(this, 22));
        binding.refuse.setOnClickListener(new ClickActionHandler(this, 20));

        getWindow().setGravity(Gravity.CENTER);
        Display defaultDisplay = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // A 1080 px display gives an 864 px dialog; the cast drops any fraction.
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
