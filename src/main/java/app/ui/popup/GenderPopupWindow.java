/*
 * Shows a gender picker with all, female and male rows, and highlights the row that matches the
 * value PreferenceUtils stores for the activity. The constructor binds the pop_male layout by hand
 * and fails at once if a required child is missing. It then attaches AllGenderClickListener,
 * FemaleGenderClickListener and MaleGenderClickListener. Those listeners read the public activity
 * and listener fields, write 2, 1 or 0 back, call onGenderSelected and dismiss the popup. The
 * highlight is worked out only in the constructor, so showing the same instance again keeps the
 * highlight it was built with.
 */
package app.ui.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import com.example.flutter_utilapp.R;
import com.lihang.ShadowLayout;

import util.DisplayUtils;
import util.PreferenceUtils;

import uni.UNIDF2211E.databinding.PopMaleBinding;

public final class GenderPopupWindow extends PopupWindow {
    /**
     * The row listeners read and write the stored gender through this activity; it is also the
     * context for inflation, colours and the dp conversion.
     */
    public Activity activity;
    public PopMaleBinding binding;
    /**
     * The row listeners call this after the new gender is stored. They check it for null because
     * the field is public and not final.
     */
    public GenderSelectListener listener;

    @SuppressLint("InflateParams")
    public GenderPopupWindow(Activity activity, @NonNull GenderSelectListener listener) {
        // The MATCH_PARENT width is replaced by the fixed 120dp below; the height stays
        // WRAP_CONTENT.
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity = activity;
        this.listener = listener;

        View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_male, null, false);

        // 逐个查找必需的子视图，缺失时抛出异常
        ImageView ivAllDui = (ImageView) ViewBindings.findChildViewById(contentView, R.id.iv_all_dui);
        if (ivAllDui == null) throw missingView(contentView, R.id.iv_all_dui);
        ImageView ivFemaleDui = (ImageView) ViewBindings.findChildViewById(contentView, R.id.iv_female_dui);
        if (ivFemaleDui == null) throw missingView(contentView, R.id.iv_female_dui);
        ImageView ivMaleDui = (ImageView) ViewBindings.findChildViewById(contentView, R.id.iv_male_dui);
        if (ivMaleDui == null) throw missingView(contentView, R.id.iv_male_dui);
        LinearLayout llAll = (LinearLayout) ViewBindings.findChildViewById(contentView, R.id.ll_all);
        if (llAll == null) throw missingView(contentView, R.id.ll_all);
        LinearLayout llFemale = (LinearLayout) ViewBindings.findChildViewById(contentView, R.id.ll_female);
        if (llFemale == null) throw missingView(contentView, R.id.ll_female);
        LinearLayout llMale = (LinearLayout) ViewBindings.findChildViewById(contentView, R.id.ll_male);
        if (llMale == null) throw missingView(contentView, R.id.ll_male);
        // The inflated root itself must be a ShadowLayout, or this cast throws ClassCastException.
        ShadowLayout root = (ShadowLayout) contentView;
        TextView tvAll = (TextView) ViewBindings.findChildViewById(contentView, R.id.tv_all);
        if (tvAll == null) throw missingView(contentView, R.id.tv_all);
        TextView tvFemale = (TextView) ViewBindings.findChildViewById(contentView, R.id.tv_female);
        if (tvFemale == null) throw missingView(contentView, R.id.tv_female);
        TextView tvMale = (TextView) ViewBindings.findChildViewById(contentView, R.id.tv_male);
        if (tvMale == null) throw missingView(contentView, R.id.tv_male);
        binding = new PopMaleBinding(root, ivAllDui, ivFemaleDui, ivMaleDui, llAll, llFemale, llMale,
                tvAll, tvFemale, tvMale);

        // 设置宽度
        root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The width is a fixed 120dp converted to pixels for this screen, not the width measured
        // on the line above.
        int totalWidth = DisplayUtils.dpToPx(activity, 120.0);

        setWidth(totalWidth);
        setContentView(binding.rootView);

        // A stored 1 highlights female and a stored 0 highlights male. A 2, or any other value
        // such as 7, falls to default and highlights all. The highlighted row gets
        // color_main_bottom_select and a visible check; the other two get text_title and a hidden
        // check.
        switch (PreferenceUtils.getGender(activity)) {
            case 1:
                binding.tvAll.setTextColor(ContextCompat.getColor(activity, R.color.text_title));
                // INVISIBLE rather than GONE keeps each check icon's space, so the rows do not
                // change size when the selection changes.
                binding.ivAllDui.setVisibility(View.INVISIBLE);

                binding.tvMale.setTextColor(ContextCompat.getColor(activity, R.color.text_title));
                binding.ivMaleDui.setVisibility(View.INVISIBLE);

                binding.tvFemale.setTextColor(ContextCompat.getColor(activity, R.color.color_main_bottom_select));
                binding.ivFemaleDui.setVisibility(View.VISIBLE);
                break;
            case 0:
                binding.tvAll.setTextColor(ContextCompat.getColor(activity, R.color.text_title));
                binding.ivAllDui.setVisibility(View.INVISIBLE);

                binding.tvMale.setTextColor(ContextCompat.getColor(activity, R.color.color_main_bottom_select));
                binding.ivMaleDui.setVisibility(View.VISIBLE);

                binding.tvFemale.setTextColor(ContextCompat.getColor(activity, R.color.text_title));
                binding.ivFemaleDui.setVisibility(View.INVISIBLE);
                break;
            default:
                binding.tvAll.setTextColor(ContextCompat.getColor(activity, R.color.color_main_bottom_select));
                binding.ivAllDui.setVisibility(View.VISIBLE);

                binding.tvMale.setTextColor(ContextCompat.getColor(activity, R.color.text_title));
                binding.ivMaleDui.setVisibility(View.INVISIBLE);

                binding.tvFemale.setTextColor(ContextCompat.getColor(activity, R.color.text_title));
                binding.ivFemaleDui.setVisibility(View.INVISIBLE);
                break;
        }

        // 设置点击事件
        binding.llAll.setOnClickListener(new AllGenderClickListener(this));
        binding.llMale.setOnClickListener(new MaleGenderClickListener(this));
        binding.llFemale.setOnClickListener(new FemaleGenderClickListener(this));

        // Being focusable lets the popup receive key events, such as back to dismiss it, while it
        // is shown.
        setFocusable(true);
        setTouchable(true);
    }

    /**
     * Builds the exception used when a required child is absent. It names the view by its full
     * resource name, in the form package:id/tv_all.
     */
    private static NullPointerException missingView(View view, int id) {
        String resourceName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The owner implements this. onGenderSelected runs only after the new value is stored and
     * before the popup is dismissed.
     */
    public interface GenderSelectListener {
        void onGenderSelected();
    }
}
