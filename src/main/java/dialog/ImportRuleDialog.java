/*
 * Shows a centered dialog, themed with NoAnimDialogStyle, whose layout holds a text field and
 * agree and refuse buttons. The constructor inflates and binds the layout. onCreate, which the
 * platform runs when the dialog is first created, installs that view tree and wires the buttons:
 * agree gets a ClickActionHandler built from this dialog and the value 22, and refuse only
 * dismisses. The window is then sized to 80 percent of the screen width and ignores touches
 * outside it.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.example.flutter_utilapp.R;

import uni.UNIDF2211E.databinding.DialogCenterDaoruRuleBinding;

/**
 * Centered dialog with a text field: agree hands the input to the rule import, refuse closes it.
 */
public final class ImportRuleDialog extends Dialog {
    public static final int DEFAULT_INDEX = 0;
    public OnImportListener listener;
    public DialogCenterDaoruRuleBinding binding;

    public ImportRuleDialog(@NonNull Activity activity) {
        super(activity, R.style.NoAnimDialogStyle);
        // Bind the layout's views; a missing view fails the same way as generated view binding
        View view = getLayoutInflater().inflate(R.layout.dialog_center_daoru_rule, null, false);
        // Each ID is stored in missingId before its lookup, so when a lookup returns null, control
        // falls to the throw below and the message names that first missing view. The title must
        // exist but is not kept in the binding.
        int missingId = R.id.agree;
        TextView agree = ViewBindings.findChildViewById(view, R.id.agree);
        if (agree != null) {
            missingId = R.id.et_input;
            EditText etInput = ViewBindings.findChildViewById(view, R.id.et_input);
            if (etInput != null) {
                missingId = R.id.refuse;
                TextView refuse = ViewBindings.findChildViewById(view, R.id.refuse);
                if (refuse != null) {
                    missingId = pro.dxys.ad.R.id.title;
                    if (ViewBindings.findChildViewById(view, pro.dxys.ad.R.id.title) != null) {
                        binding = new DialogCenterDaoruRuleBinding((LinearLayout) view, agree, etInput, refuse);
                        return;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding is always set here, because the constructor either assigns it or throws.
        setContentView(binding.rootView);
        binding.agree.setOnClickListener(new app.ui.click2.ClickActionHandler(this, 22));
        binding.refuse.setOnClickListener(view -> {
            this.dismiss();
        });
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // The float product is truncated: a 1080-pixel-wide display gives 864, and 1081 gives
        // 864.8, which is cut to 864.
        p.width = (int) (d.getWidth() * 0.8F); // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(p);
        setCanceledOnTouchOutside(false);
    }


    public interface OnImportListener {
    }

    public void setOnSelectListener(OnImportListener listener) {
        this.listener = listener;
    }
}
