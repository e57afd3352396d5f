/*
 * Shows four option rows and reports the one tapped, as the string "0" to "3", through an
 * OnSelectListener. The constructor binds the layout and keeps the caller's current choice.
 * onCreate checks that choice's icon with updateCheckIcons and gives each row a handler that
 * stores its value, redraws the icons, notifies the listener if one is set, and dismisses. Because
 * a row tap both reports and closes, agree and refuse only dismiss and report nothing. The window
 * is 80 percent of the screen width, wraps its content and ignores outside touches.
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

import uni.UNIDF2211E.databinding.DialogCenterOriBinding;

public final class SelectOptionDialog extends Dialog {
    public static final int DEFAULT_INDEX = 0;
    public DialogCenterOriBinding binding;
    public Activity activity;
    /**
     * Holds "0", "1", "2" or "3" to mark ll_1 to ll_4. It must not be null, since updateCheckIcons
     * calls equals on it.
     */
    public String selected;
    public OnSelectListener listener;

    /**
     * The Activity parameter is named context but is stored as activity, which later supplies the
     * check drawables.
     */
    public SelectOptionDialog(@NonNull Activity context, String selected) {
        super(context, R.style.NoAnimDialogStyle);
        // Bind the layout's views; a missing view fails the same way as generated view binding
        View view = getLayoutInflater().inflate(R.layout.dialog_center_ori, null, false);
        // missingId tracks the view about to be looked up, so the first null result leaves the
        // chain and the exception names that ID. The title is required but is not passed to the
        // binding.
        int missingId = R.id.agree;
        TextView agree = ViewBindings.findChildViewById(view, R.id.agree);
        if (agree != null) {
            missingId = R.id.iv_1;
            ImageView iv1 = ViewBindings.findChildViewById(view, R.id.iv_1);
            if (iv1 != null) {
                missingId = R.id.iv_2;
                ImageView iv2 = ViewBindings.findChildViewById(view, R.id.iv_2);
                if (iv2 != null) {
                    missingId = R.id.iv_3;
                    ImageView iv3 = ViewBindings.findChildViewById(view, R.id.iv_3);
                    if (iv3 != null) {
                        missingId = R.id.iv_4;
                        ImageView iv4 = ViewBindings.findChildViewById(view, R.id.iv_4);
                        if (iv4 != null) {
                            missingId = R.id.ll_1;
                            LinearLayout ll1 = ViewBindings.findChildViewById(view, R.id.ll_1);
                            if (ll1 != null) {
                                missingId = R.id.ll_2;
                                LinearLayout ll2 = ViewBindings.findChildViewById(view, R.id.ll_2);
                                if (ll2 != null) {
                                    missingId = R.id.ll_3;
                                    LinearLayout ll3 = ViewBindings.findChildViewById(view, R.id.ll_3);
                                    if (ll3 != null) {
                                        missingId = R.id.ll_4;
                                        LinearLayout ll4 = ViewBindings.findChildViewById(view, R.id.ll_4);
                                        if (ll4 != null) {
                                            missingId = R.id.refuse;
                                            TextView refuse = ViewBindings.findChildViewById(view, R.id.refuse);
                                            if (refuse != null) {
                                                missingId = pro.dxys.ad.R.id.title;
                                                if (ViewBindings.findChildViewById(view,
                                                        pro.dxys.ad.R.id.title) != null) {
                                                    binding = new DialogCenterOriBinding((LinearLayout) view, agree,
                                                            iv1, iv2, iv3, iv4, ll1, ll2, ll3, ll4, refuse);
                                                    this.activity = context;
                                                    this.selected = selected;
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
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Exactly one of iv_1 to iv_4 gets ic_check and the other three get ic_uncheck; for example,
     * "2" checks iv_3. A value outside "0" to "3", such as "4" or "", matches no branch and leaves
     * the icons as the layout defines them.
     */
    public final void updateCheckIcons() {
        if (selected.equals("0")) {
            binding.iv1.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_check));
            binding.iv2.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_uncheck));
            binding.iv3.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_uncheck));
            binding.iv4.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_uncheck));
        } else if (selected.equals("1")) {
            binding.iv1.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_uncheck));
            binding.iv2.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_check));
            binding.iv3.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_uncheck));
            binding.iv4.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_uncheck));
        } else if (selected.equals("2")) {
            binding.iv1.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_uncheck));
            binding.iv2.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_uncheck));
            binding.iv3.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_check));
            binding.iv4.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_uncheck));
        } else if (selected.equals("3")) {
            binding.iv1.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_uncheck));
            binding.iv2.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_uncheck));
            binding.iv3.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_uncheck));
            binding.iv4.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_check));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.rootView);
        // Runs before the handlers are set, so the caller's choice is checked when the dialog
        // first shows.
        updateCheckIcons();

        // Each row handler follows the same order: store the value, redraw, notify, then dismiss.
        // The listener receives the same string that is stored in selected.
        binding.ll1.setOnClickListener(v->{
            selected = "0";
            updateCheckIcons();
            if (listener != null) {
                // The choice is reported immediately on tap, with no confirm step. Without a
                // listener, the dialog still closes.
                listener.onSelect("0");
            }
            this.dismiss();
        });
        binding.ll2.setOnClickListener(v->{
            selected = "1";
            updateCheckIcons();
            if (listener != null) {
                listener.onSelect("1");
            }
            this.dismiss();
        });
        binding.ll3.setOnClickListener(v->{
            selected = "2";
            updateCheckIcons();
            if (listener != null) {
                listener.onSelect("2");
            }
            this.dismiss();
        });
        binding.ll4.setOnClickListener(v->{
            selected = "3";
            updateCheckIcons();
            if (listener != null) {
                listener.onSelect("3");
            }
            this.dismiss();
        });
        // If no row was tapped, closing here leaves the caller's choice unchanged.
        binding.agree.setOnClickListener(v->{
            this.dismiss();
        });
        binding.refuse.setOnClickListener(v->{
            this.dismiss();
        });
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // On a 720-pixel-wide display this is 576 pixels; the height below follows the content.
        p.width = (int) (d.getWidth() * 0.8F); // 宽度设置为屏幕的0.8
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);
        setCanceledOnTouchOutside(false);
    }


    /**
     * onSelect receives one of "0" to "3", and each call is immediately followed by dismiss.
     */
    public interface OnSelectListener {
        void onSelect(String selected);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }
}
