/*
 * Option dialog built from a view binding inflated in the constructor. Each of the three rows
 * calls select with its option number. Refuse is wired to a listener object holding this dialog
 * and a numeric index. The window is centered at 80% of the display width, and outside touches
 * don't close it.
 */
package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.example.flutter_utilapp.R;

import app.ui.click2.ClickHandler;
import uni.UNIDF2211E.databinding.DialogRuleOptionBinding;

/**
 * "更多" of the replace-rule screen: a row hands its option to the listener (0 新建规则, 1 导入规则,
 * 2 分组管理) and closes the dialog; refuse only closes it.
 */
public final class RuleOptionDialog extends Dialog {
    /**
     * The listener is read at click time, so it may be set before or after the dialog is shown.
     */
    public OnSelectListener listener;
    public DialogRuleOptionBinding binding;

    public interface OnSelectListener {
        void onSelect(int option);
    }

    public RuleOptionDialog(@NonNull Activity activity) {
        super(activity, R.style.NoAnimDialogStyle);
        this.binding = DialogRuleOptionBinding.inflate(getLayoutInflater());
    }

    /**
     * The listener is told first and dismiss comes after, so it runs while the dialog is still
     * showing; with no listener, a row only closes the dialog.
     */
    private void select(int option) {
        if (listener != null) {
            listener.onSelect(option);
        }
        this.dismiss();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.rootView);
        binding.tvNewRule.setOnClickListener(v -> select(0));
        binding.tvImportRule.setOnClickListener(v -> select(1));
        binding.tvGroupManage.setOnClickListener(v -> select(2));
        binding.refuse.setOnClickListener(new ClickHandler(this, 24));

        getWindow().setGravity(Gravity.CENTER);
        Display defaultDisplay = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // A 1080 px display gives an 864 px dialog; the cast drops any fraction.
        params.width = (int) (defaultDisplay.getWidth() * 0.8f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        // The back key can still cancel, because cancelable keeps its default; only outside
        // touches are ignored.
        setCanceledOnTouchOutside(false);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }
}
