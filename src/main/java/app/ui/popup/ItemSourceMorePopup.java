/*
 * Shows a three-row menu (top, delete, edit) from ItemSourceMoreBinding at the natural width of
 * its content. Each row's click goes to its own handler class, built with this popup and an
 * integer code, so a handler can reach the public listener field.
 */
package app.ui.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import dialog.DismissClickListener;
import app.ui.click2.ActionClickListener;
import app.ui.click2.ClickActionHandler;
import uni.UNIDF2211E.databinding.ItemSourceMoreBinding;

public final class ItemSourceMorePopup extends PopupWindow {
    public ItemSourceMoreBinding binding;
    public ItemSourceMoreListener listener;
    public static final int DEFAULT_STATE = 0;

    @SuppressLint("InflateParams")
    public ItemSourceMorePopup(Context context, @NonNull ItemSourceMoreListener listener) {
        // The MATCH_PARENT width is overridden by the measured width below; the height stays
        // WRAP_CONTENT.
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.listener = listener;
        this.binding = ItemSourceMoreBinding.inflate(LayoutInflater.from(context));

        // Measuring with UNSPECIFIED specs gives the content's natural size. Without this call,
        // getMeasuredWidth on the next line would return 0.
        binding.rootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        setWidth(binding.rootView.getMeasuredWidth());
        setContentView(binding.rootView);

        initListeners();
        setFocusable(true);
        setTouchable(true);
    }

    /**
     * The top row uses DismissClickListener; the delete and edit rows use handlers from
     * app.ui.click2.
     */
    private void initListeners() {
        binding.llTop.setOnClickListener(new DismissClickListener(this, 1));
        binding.llDelete.setOnClickListener(new ActionClickListener(this, 26));
        binding.llEdit.setOnClickListener(new ClickActionHandler(this, 23));
    }

    public interface ItemSourceMoreListener {
    }
}
