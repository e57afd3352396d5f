/*
 * Builds a focusable popup that can be touched outside, holding a vertical list of nine scale
 * values. Its clicks go through an XSNumAdapterListener that is given this popup, which reaches
 * selectListener.
 */
package app.ui.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import uni.UNIDF2211E.databinding.PopFontScaleBinding;
import uni.UNIDF2211E.ui.adapter.XSNumAdapter;

/**
 * 字体缩放: the scales 0.8 to 1.6 in steps of 0.1. fontScale is the stored scale in tenths (12 is
 * 1.2); a tap hands the picked scale, in tenths, to selectListener.
 */
public final class FontScalePopup extends PopupWindow {
    public OnSelectListener selectListener;
    public PopFontScaleBinding binding;

    public interface OnSelectListener {
        void onSelect(Integer value);
    }

    public FontScalePopup(Activity activity, int fontScale, OnSelectListener listener) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.selectListener = listener;
        binding = PopFontScaleBinding.inflate(LayoutInflater.from(activity));
        List<Float> values = new ArrayList<>();
        // i runs from 8 to 16, giving nine values. Dividing by 10f is float division, so 8 gives
        // 0.8f and 16 gives 1.6f.
        for (int i = 8; i <= 16; i++) {
            values.add(i / 10f);
        }
        // The adapter gets the stored scale in tenths alongside the float values it lists.
        XSNumAdapter adapter = new XSNumAdapter(values, fontScale);
        adapter.clickListener = new XSNumAdapterListener(this);
        binding.rvNum.setLayoutManager(new LinearLayoutManager(activity));
        binding.rvNum.setAdapter(adapter);
        setContentView(binding.rootView);
        // An explicit background, here fully transparent, is what lets the outside-touch and focus
        // settings below dismiss the popup on touches outside it on older Android versions.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setFocusable(true);
    }
}
