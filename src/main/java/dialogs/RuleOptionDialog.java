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
 * Options of the replace-rule screen: agree hands the choice to the listener, refuse closes it.
 */
public final class RuleOptionDialog extends Dialog {
    public OnSelectListener listener;
    public DialogRuleOptionBinding binding;

    public interface OnSelectListener {
        void onSelect();
    }

    public RuleOptionDialog(@NonNull Activity activity) {
        super(activity, R.style.NoAnimDialogStyle);
        this.binding = DialogRuleOptionBinding.inflate(getLayoutInflater());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.rootView);
        binding.agree.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSelect();
            }
            this.dismiss();
        });
        binding.refuse.setOnClickListener(new ClickHandler(this, 24));

        getWindow().setGravity(Gravity.CENTER);
        Display defaultDisplay = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (defaultDisplay.getWidth() * 0.8f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(false);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }
}
