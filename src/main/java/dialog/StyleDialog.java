/*
 * Shows reading styles in a five-column grid inside a centered dialog, using a StyleAdapter
 * supplied by the caller, plus two buttons reported through an OnStyleListener. The constructor
 * inflates the generated binding. onCreate fills the adapter with ReadBookConfig's current config
 * list, attaches it to the grid with 4.5 dp item spacing, and wires agree to onReset and refuse to
 * onSettingsClick, each followed by dismiss.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.example.flutter_utilapp.R;

import util.DisplayUtils;
import uni.UNIDF2211E.databinding.DialogCenterStyleBinding;
import uni.UNIDF2211E.help.ReadBookConfig;
import uni.UNIDF2211E.ui.book.read.config.ReadSettingDialog;
import uni.UNIDF2211E.widget.SpaceItemDecoration;

public final class StyleDialog extends Dialog {
    public OnStyleListener listener;
    public DialogCenterStyleBinding binding;
    public Activity activity;
    public ReadSettingDialog.StyleAdapter adapter;


    public StyleDialog(@NonNull Activity activity, ReadSettingDialog.StyleAdapter adapter) {
        super(activity, R.style.NoAnimDialogStyle);
        binding = DialogCenterStyleBinding.inflate(getLayoutInflater());
        this.activity = activity;
        this.adapter = adapter;

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.rootView);
        // The adapter is filled from ReadBookConfig here rather than by the caller, so it shows
        // the configs that are current when the dialog is created.
        this.adapter.setItems(ReadBookConfig.INSTANCE.getConfigList());
        GridLayoutManager linearLayoutManager = new GridLayoutManager(activity, 5);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        int space = DisplayUtils.dpToPx(activity, 4.5);
        // Spacing is converted from dp so the gap scales with screen density.
        binding.recyclerView.addItemDecoration(new SpaceItemDecoration(space));
        binding.recyclerView.setAdapter(this.adapter);

        binding.agree.setOnClickListener(v->{
            if (listener != null){
                listener.onReset();
            }
            this.dismiss();
        });
        binding.refuse.setOnClickListener(v->{
            if (listener != null){
                listener.onSettingsClick();
            }
            this.dismiss();
        });

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // A fixed 290 dp width, unlike the screen fraction used by the other dialogs, so the
        // five-column grid keeps the same physical width on every screen.
        p.width = DisplayUtils.dpToPx(activity, 290.0);
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);
        setCanceledOnTouchOutside(false);
    }


    public interface OnStyleListener {
        void onReset();
        void onSettingsClick();
    }

    public void setOnSelectListener(OnStyleListener listener) {
        this.listener = listener;
    }
}
