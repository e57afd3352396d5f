/*
 * A two-option dialog whose choice is held as a boolean. The constructor binds nine required views
 * into a DialogCenterNightBinding and stores the activity and the starting choice.
 * refreshCheckImages sets both check icons and both label colours from that boolean. onCreate
 * installs the layout, draws the initial state, wires two option rows and the agree and refuse
 * buttons to listeners constructed with this dialog, and sizes the window.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import com.example.flutter_utilapp.R;

import app.dispatch2.ClickDispatcher;
import app.dispatch2.ClickDispatcher2;
import app.dispatch2.ClickDispatcher3;
import app.listeners.ActionClickListener;

import uni.UNIDF2211E.databinding.DialogCenterNightBinding;

public final class PrecisionDialog extends Dialog {
    public static final int defaultSelection = 0;
    public Activity activity;
    /**
     * false selects the jingzhun option and true selects the mohu option; refreshCheckImages reads
     * it.
     */
    public boolean blurSelected;
    public OnSelectListener selectListener;
    public DialogCenterNightBinding binding;

    public interface OnSelectListener {
    }

    public PrecisionDialog(@NonNull Activity activity, boolean blurSelected) {
        super(activity, R.style.NoAnimDialogStyle);
        // The binding is built in the constructor, so every view exists before onCreate uses it.
        View view = getLayoutInflater().inflate(R.layout.dialog_center_night, null, false);
        // Bind the required views; the id of the first missing one is reported
        int missingId = R.id.agree;
        TextView agree = (TextView) ViewBindings.findChildViewById(view, R.id.agree);
        if (agree != null) {
            // missingId is always set to the id about to be looked up, so if a view is absent, for
            // example tv_mohu, the exception reports that id.
            missingId = R.id.iv_jingzhun;
            ImageView ivJingzhun = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_jingzhun);
            if (ivJingzhun != null) {
                missingId = R.id.iv_mohu;
                ImageView ivMohu = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_mohu);
                if (ivMohu != null) {
                    missingId = R.id.ll_jingzhun;
                    LinearLayout llJingzhun = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_jingzhun);
                    if (llJingzhun != null) {
                        missingId = R.id.ll_mohu;
                        LinearLayout llMohu = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_mohu);
                        if (llMohu != null) {
                            missingId = R.id.refuse;
                            TextView refuse = (TextView) ViewBindings.findChildViewById(view, R.id.refuse);
                            if (refuse != null) {
                                missingId = pro.dxys.ad.R.id.title;
                                // The title view must exist, but it is not stored in the binding.
                                if (ViewBindings.findChildViewById(view, pro.dxys.ad.R.id.title) != null) {
                                    missingId = R.id.tv_jingzhun;
                                    TextView tvJingzhun = (TextView) ViewBindings.findChildViewById(view, R.id.tv_jingzhun);
                                    if (tvJingzhun != null) {
                                        missingId = R.id.tv_mohu;
                                        TextView tvMohu = (TextView) ViewBindings.findChildViewById(view, R.id.tv_mohu);
                                        if (tvMohu != null) {
                                            // The root is cast to LinearLayout, so the layout root
                                            // must be one. activity and blurSelected are set only
                                            // after all lookups succeed.
                                            this.binding = new DialogCenterNightBinding((LinearLayout) view, agree,
                                                    ivJingzhun, ivMohu, llJingzhun, llMohu, refuse, tvJingzhun, tvMohu);
                                            this.activity = activity;
                                            this.blurSelected = blurSelected;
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
        // Reached after any failed lookup; getResourceName gives the full package:type/entry name.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void refreshCheckImages() {
        // Because the choice is a boolean, exactly one option is always shown checked. The checked
        // option gets the ic_check icon and the color_main_bottom_select label colour, and the
        // other gets ic_uncheck and text_title.
        if (!this.blurSelected) {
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
        // Draws the state for the constructor's blurSelected before the dialog is first seen.
        refreshCheckImages();
        // The two option rows and the two buttons each get a listener built from this dialog and
        // an integer. The click behaviour is defined in those listener classes.
        binding.llJingzhun.setOnClickListener(new ClickDispatcher(this, 19));
        binding.llMohu.setOnClickListener(new ClickDispatcher3(this, 24));
        binding.agree.setOnClickListener(new ClickDispatcher2(this, 25));
        binding.refuse.setOnClickListener(new ActionClickListener(this, 24));

        getWindow().setGravity(Gravity.CENTER);
        Display defaultDisplay = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 80 percent of the display width, truncated to an int: a 1080-pixel display gives 864.
        params.width = (int) (defaultDisplay.getWidth() * 0.8f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        // The dialog cannot be dismissed by tapping outside it.
        setCanceledOnTouchOutside(false);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        // Replaces any previously set listener; null is stored as given.
        this.selectListener = onSelectListener;
    }
}
