/*
 * Shows ReadBookConfig's style configurations in a five-column grid, using the adapter the
 * settings screen passes in. Agree goes to a listener object that holds this dialog and a numeric
 * index, while refuse only dismisses. The window is centered and outside touches don't close it.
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

import app.ui.click2.ActionClickListener;
import util.DisplayUtils;
import uni.UNIDF2211E.databinding.DialogCenterStyleBinding;
import uni.UNIDF2211E.help.ReadBookConfig;
import uni.UNIDF2211E.ui.config.ReadSettingActivity;
import uni.UNIDF2211E.widget.SpaceItemDecoration;

/**
 * Centered dialog showing the read-style configurations of the reading settings screen in a
 * five-column grid; a tap on a style switches to it, agree confirms.
 */
public final class StyleSelectDialog extends Dialog {
    public OnConfirmListener listener;
    public DialogCenterStyleBinding binding;
    public Activity activity;
    public ReadSettingActivity.StyleAdapter adapter;

    public StyleSelectDialog(@NonNull Activity activity, ReadSettingActivity.StyleAdapter adapter) {
        super(activity, R.style.NoAnimDialogStyle);
        binding = DialogCenterStyleBinding.inflate(getLayoutInflater());
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.rootView);
        // The items are loaded when the dialog is created rather than in the constructor, so the
        // grid lists the configurations as they stand at that moment.
        this.adapter.setItems(ReadBookConfig.INSTANCE.getConfigList());
        binding.recyclerView.setLayoutManager(new GridLayoutManager(activity, 5));
        // The 4.5 dp value is converted with the screen density, for example to about 9 px on a
        // density-2 screen.
        binding.recyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtils.dpToPx(activity, 4.5)));
        binding.recyclerView.setAdapter(this.adapter);

        binding.agree.setOnClickListener(new ActionClickListener(this, 25));
        binding.refuse.setOnClickListener(v -> this.dismiss());

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // The width is a fixed 290 dp rather than a share of the display, so the five columns keep
        // the same size on wide screens.
        p.width = DisplayUtils.dpToPx(activity, 290.0);
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);
        setCanceledOnTouchOutside(false);
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    public void setOnSelectListener(OnConfirmListener listener) {
        this.listener = listener;
    }
}
