/*
 * Shows a centered source-import dialog with a text field and four actions, and reports the user's
 * choice through an OnSourceListener set by setOnSelectListener. The constructor inflates and
 * binds the layout. onCreate installs it and wires each action to call its listener method if one
 * is set, then dismiss: agree passes the trimmed field text to onSelect, the iv_bendi view calls
 * onClose, the tv_qr_code view calls onQrCode, and refuse only dismisses. The window takes 80
 * percent of the screen width and ignores outside touches.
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

import uni.UNIDF2211E.databinding.DialogCenterDaoruSourceBinding;

public final class ImportSourceDialog extends Dialog {
    public static final int DEFAULT_INDEX = 0;
    public OnSourceListener listener;
    public DialogCenterDaoruSourceBinding binding;

    public ImportSourceDialog(@NonNull Activity activity) {
        super(activity, R.style.NoAnimDialogStyle);
        // Bind the layout's views; a missing view fails the same way as generated view binding
        View view = getLayoutInflater().inflate(R.layout.dialog_center_daoru_source, null, false);
        // missingId is updated before every lookup, so the thrown message names the first view
        // that came back null.
        int missingId = R.id.agree;
        TextView agree = ViewBindings.findChildViewById(view, R.id.agree);
        if (agree != null) {
            missingId = R.id.et_input;
            EditText etInput = ViewBindings.findChildViewById(view, R.id.et_input);
            if (etInput != null) {
                missingId = R.id.iv_bendi;
                TextView ivBendi = ViewBindings.findChildViewById(view, R.id.iv_bendi);
                if (ivBendi != null) {
                    missingId = R.id.refuse;
                    TextView refuse = ViewBindings.findChildViewById(view, R.id.refuse);
                    if (refuse != null) {
                        missingId = pro.dxys.ad.R.id.title;
                        if (ViewBindings.findChildViewById(view, pro.dxys.ad.R.id.title) != null) {
                            binding = new DialogCenterDaoruSourceBinding((LinearLayout) view, agree, etInput,
                                    ivBendi, refuse);
                            return;
                        }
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
        setContentView(binding.rootView);

        binding.ivBendi.setOnClickListener(view -> {
            if (listener != null) {
                listener.onClose();
            }
            this.dismiss();
        });
        binding.agree.setOnClickListener(view -> {
            if (listener != null) {
                // Trimming strips surrounding whitespace, so "  abc " is sent as "abc" and a field
                // of only spaces is sent as an empty string. The listener gets no separate signal
                // for empty input.
                String input = binding.etInput.getText().toString().trim();
                listener.onSelect(input);
            }
            this.dismiss();
        });

        // 扫码导入：监听者打开扫码页
        binding.rootView.findViewById(R.id.tv_qr_code).setOnClickListener(view -> {
            // tv_qr_code is looked up here rather than in the constructor, so the layout must
            // contain it or setOnClickListener throws on a null view when the dialog is created.
            if (listener != null) {
                listener.onQrCode();
            }
            this.dismiss();
        });
        binding.refuse.setOnClickListener(view -> {
            this.dismiss();
        });
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.8F); // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(p);
        setCanceledOnTouchOutside(false);
    }


    /**
     * Each method runs from a click handler just before the dialog dismisses itself.
     */
    public interface OnSourceListener {
        void onSelect(String url);

        void onClose();

        void onQrCode();
    }

    public void setOnSelectListener(OnSourceListener listener) {
        this.listener = listener;
    }
}
