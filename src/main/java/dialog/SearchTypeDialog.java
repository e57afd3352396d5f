/*
 * Lets the user choose between two search modes, shown as the jingzhun and mohu rows, and reports
 * the choice through an OnToggleListener. The constructor binds the layout and stores the starting
 * value of precise. onCreate draws the rows from that value, and each row tap sets precise and
 * redraws. Only agree passes the final value to the listener before dismissing, so taps followed
 * by refuse leave the caller's value untouched. The window is 80 percent of the screen width, as
 * tall as its content, and ignores outside touches.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import com.example.flutter_utilapp.R;

import uni.UNIDF2211E.databinding.DialogCenterSearchTypeBinding;

public final class SearchTypeDialog extends Dialog {
    public static final int DEFAULT_INDEX = 0;
    public DialogCenterSearchTypeBinding binding;
    public Activity activity;
    /**
     * true selects the jingzhun row and false the mohu row. It is changed by row taps and read by
     * updateToggleIcons and the agree handler.
     */
    public boolean precise;
    public OnToggleListener listener;

    /**
     * precise is stored only after every view is found, so if any lookup fails the throw happens
     * first.
     */
    public SearchTypeDialog(@NonNull Activity activity, boolean precise) {
        super(activity, R.style.NoAnimDialogStyle);
        // Bind the layout's views; a missing view fails the same way as generated view binding
        View view = getLayoutInflater().inflate(R.layout.dialog_center_search_type, null, false);
        // missingId is set before each lookup, so a null result stops the chain and the exception
        // names that view. tv_jingzhun and tv_mohu are checked after the title, which is verified
        // but not bound.
        int missingId = R.id.agree;
        TextView agree = ViewBindings.findChildViewById(view, R.id.agree);
        if (agree != null) {
            missingId = R.id.iv_jingzhun;
            ImageView ivJingzhun = ViewBindings.findChildViewById(view, R.id.iv_jingzhun);
            if (ivJingzhun != null) {
                missingId = R.id.iv_mohu;
                ImageView ivMohu = ViewBindings.findChildViewById(view, R.id.iv_mohu);
                if (ivMohu != null) {
                    missingId = R.id.ll_jingzhun;
                    LinearLayout llJingzhun = ViewBindings.findChildViewById(view, R.id.ll_jingzhun);
                    if (llJingzhun != null) {
                        missingId = R.id.ll_mohu;
                        LinearLayout llMohu = ViewBindings.findChildViewById(view, R.id.ll_mohu);
                        if (llMohu != null) {
                            missingId = R.id.refuse;
                            TextView refuse = ViewBindings.findChildViewById(view, R.id.refuse);
                            if (refuse != null) {
                                missingId = pro.dxys.ad.R.id.title;
                                if (ViewBindings.findChildViewById(view, pro.dxys.ad.R.id.title) != null) {
                                    missingId = R.id.tv_jingzhun;
                                    TextView tvJingzhun = ViewBindings.findChildViewById(view, R.id.tv_jingzhun);
                                    if (tvJingzhun != null) {
                                        missingId = R.id.tv_mohu;
                                        TextView tvMohu = ViewBindings.findChildViewById(view, R.id.tv_mohu);
                                        if (tvMohu != null) {
                                            binding = new DialogCenterSearchTypeBinding((LinearLayout) view, agree,
                                                    ivJingzhun, ivMohu, llJingzhun, llMohu, refuse, tvJingzhun,
                                                    tvMohu);
                                            this.activity = activity;
                                            this.precise = precise;
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    /**
     * Always sets all four views, so the two rows never both show as selected: the chosen row gets
     * the check icon and the select color, and the other gets the uncheck icon and the title
     * color.
     */
    public final void updateToggleIcons() {
        if (precise) {
            binding.ivJingzhun.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_check));
            binding.tvJingzhun.setTextColor(ContextCompat.getColor(activity, R.color.color_main_bottom_select));
            binding.ivMohu.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_uncheck));
            binding.tvMohu.setTextColor(ContextCompat.getColor(activity, R.color.text_title));
        } else {
            binding.ivJingzhun.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_uncheck));
            binding.tvJingzhun.setTextColor(ContextCompat.getColor(activity, R.color.text_title));
            binding.ivMohu.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_check));
            binding.tvMohu.setTextColor(ContextCompat.getColor(activity, R.color.color_main_bottom_select));
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.rootView);
        // Called once before any listener is attached, so the rows match the constructor's value
        // when the dialog first appears.
        updateToggleIcons();
        binding.llJingzhun.setOnClickListener(view -> {
            precise = true;
            updateToggleIcons();
        });
        binding.llMohu.setOnClickListener(view -> {
            precise = false;
            updateToggleIcons();
        });
        binding.refuse.setOnClickListener(view -> {
            this.dismiss();
        });

        binding.agree.setOnClickListener(view -> {
            if (listener != null) {
                // view is the agree button that was tapped, not either option row.
                listener.onToggle(view, precise);
            }
            this.dismiss();
        });
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.8F); // 宽度设置为屏幕的0.8
        // WRAP_CONTENT lets the height follow the layout instead of a fraction of the screen.
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);
        setCanceledOnTouchOutside(false);
    }


    public interface OnToggleListener {
        void onToggle(View view, boolean precise);
    }

    public void setOnSelectListener(OnToggleListener listener) {
        this.listener = listener;
    }
}
