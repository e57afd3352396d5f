/*
 * A three-option choice dialog that follows the same pattern as the two-option version. The
 * constructor binds nine required views into a DialogCenterLineBinding and keeps the activity and
 * the starting selection. onCreate installs the layout, draws check icons, wires three rows plus
 * agree and refuse buttons to listeners, and sizes the window. The selection is a string, "0", "1"
 * or "2", and refreshCheckImages maps it to exactly one checked icon.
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

import app.dispatch2.DialogClickListener2;
import app.dispatch2.ClickDispatcher4;

import uni.UNIDF2211E.databinding.DialogCenterLineBinding;

public final class CenterLineDialog extends Dialog {
    public static final int defaultSelection = 0;
    public Activity activity;
    /**
     * Selected option as a string. Only "0", "1" and "2" change the icons, and equals is called on
     * it, so it must be non-null when onCreate runs.
     */
    public String selected;
    public DialogCenterLineBinding binding;
    public OnSelectListener selectListener;

    public interface OnSelectListener {
        void onSelect(String str);
    }

    public CenterLineDialog(@NonNull Activity activity, String str) {
        super(activity, R.style.NoAnimDialogStyle);
        // Inflating here means the binding is complete before onCreate, which relies on
        // binding.rootView and the row views.
        View view = getLayoutInflater().inflate(R.layout.dialog_center_line, null, false);
        // Bind the required views; the id of the first missing one is reported
        int missingId = R.id.agree;
        TextView agree = (TextView) ViewBindings.findChildViewById(view, R.id.agree);
        if (agree != null) {
            // missingId always holds the id about to be looked up, so when a lookup returns null
            // the exception names that view. For example, a layout without ll_3 fails with ll_3 in
            // the message.
            missingId = R.id.iv_1;
            ImageView iv1 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_1);
            if (iv1 != null) {
                missingId = R.id.iv_2;
                ImageView iv2 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_2);
                if (iv2 != null) {
                    missingId = R.id.iv_3;
                    ImageView iv3 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_3);
                    if (iv3 != null) {
                        missingId = R.id.ll_1;
                        LinearLayout ll1 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_1);
                        if (ll1 != null) {
                            missingId = R.id.ll_2;
                            LinearLayout ll2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_2);
                            if (ll2 != null) {
                                missingId = R.id.ll_3;
                                LinearLayout ll3 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_3);
                                if (ll3 != null) {
                                    missingId = R.id.refuse;
                                    TextView refuse = (TextView) ViewBindings.findChildViewById(view, R.id.refuse);
                                    if (refuse != null) {
                                        missingId = pro.dxys.ad.R.id.title;
                                        // The title view is required to exist but is not kept in
                                        // the binding.
                                        if (ViewBindings.findChildViewById(view, pro.dxys.ad.R.id.title) != null) {
                                            // The root view is cast to LinearLayout, so the layout
                                            // must have one at its root. The fields are set only
                                            // after all lookups succeed.
                                            this.binding = new DialogCenterLineBinding((LinearLayout) view, agree,
                                                    iv1, iv2, iv3, ll1, ll2, ll3, refuse);
                                            this.activity = activity;
                                            this.selected = str;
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
        // Only reached after a failed lookup. The resource name in the message has the form
        // package:type/entry.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void refreshCheckImages() {
        // "0" checks iv1, "1" checks iv2 and "2" checks iv3, and every other icon gets ic_uncheck.
        // This is offset by one from the two-option dialog, where "1" checks iv1. Any other value
        // leaves all three icons untouched.
        if (this.selected.equals("0")) {
            binding.iv1.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_check));
            binding.iv2.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_uncheck));
            binding.iv3.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_uncheck));
        } else if (this.selected.equals("1")) {
            binding.iv1.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_uncheck));
            binding.iv2.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_check));
            binding.iv3.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_uncheck));
        } else if (this.selected.equals("2")) {
            binding.iv1.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_uncheck));
            binding.iv2.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_uncheck));
            binding.iv3.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_check));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.rootView);
        // Draws the initial selection from the constructor argument before the first display.
        refreshCheckImages();
        // Rows ll1 to ll3 and the two buttons each get a listener constructed with this dialog and
        // an integer. Their click behaviour lives in those listener classes.
        binding.ll1.setOnClickListener(new ClickDispatcher4(this, 22));
        binding.ll2.setOnClickListener(new DialogClickListener2(this, 28));
        binding.ll3.setOnClickListener(new app.ui.click2.ActionClickListener(this, 23));
        binding.agree.setOnClickListener(new app.ui.click2.ClickActionHandler(this, 21));
        binding.refuse.setOnClickListener(new app.ui.click2.ClickHandler(this, 23));

        getWindow().setGravity(Gravity.CENTER);
        Display defaultDisplay = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The window takes 80 percent of the display width, truncated: 1080 pixels gives 864.
        // Height wraps the content.
        params.width = (int) (defaultDisplay.getWidth() * 0.8f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        // Outside taps do not close the dialog.
        setCanceledOnTouchOutside(false);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        // Overwrites any previous listener; null is accepted and stored.
        this.selectListener = onSelectListener;
    }
}
