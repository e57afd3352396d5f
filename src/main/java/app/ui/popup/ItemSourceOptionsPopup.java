/*
 * Shows the same ItemSourceMoreBinding layout as a menu at its content's width. Here the top,
 * delete and edit rows go to ClickHandler and to dispatcher classes from app.dispatch2, each given
 * this popup and an integer code. The owner supplies an ItemSourceOptionsListener with onTop,
 * onEdit and onDelete callbacks, reachable through the public listener field.
 */
package app.ui.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import app.dispatch2.ClickDispatcher;
import app.dispatch2.ClickDispatcher3;
import app.ui.click2.ClickHandler;

import uni.UNIDF2211E.databinding.ItemSourceMoreBinding;

public final class ItemSourceOptionsPopup extends PopupWindow {
    public ItemSourceMoreBinding binding;
    public ItemSourceOptionsListener listener;
    public static final int DEFAULT_STATE = 0;

    @SuppressLint("InflateParams")
    public ItemSourceOptionsPopup(Context context, @NonNull ItemSourceOptionsListener listener) {
        // The MATCH_PARENT width is overridden by the measured width below; the height stays
        // WRAP_CONTENT.
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.listener = listener;
        this.binding = ItemSourceMoreBinding.inflate(LayoutInflater.from(context));

        // Measure first, so that getMeasuredWidth returns the content's natural width instead of
        // 0.
        binding.rootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        setWidth(binding.rootView.getMeasuredWidth());
        setContentView(binding.rootView);

        initListeners();
        setFocusable(true);
        setTouchable(true);
    }

    /**
     * Each row gets a separate handler instance holding this popup; the integer code goes to that
     * handler along with it.
     */
    private void initListeners() {
        binding.llTop.setOnClickListener(new ClickHandler(this, 26));
        binding.llDelete.setOnClickListener(new ClickDispatcher(this, 22));
        binding.llEdit.setOnClickListener(new ClickDispatcher3(this, 27));
    }

    // 声明接口
    public interface ItemSourceOptionsListener {
        void onTop();

        void onEdit();

        void onDelete();
    }
}
