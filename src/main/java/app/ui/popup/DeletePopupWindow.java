/*
 * Builds a small fixed-size popup from the delete_pop layout and sends taps on its delete area to
 * ClickDispatcher4, which gets this popup, and through it the public listener field, plus the code
 * 25.
 */
package app.ui.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import com.example.flutter_utilapp.R;

import app.dispatch2.ClickDispatcher4;

import java.util.Objects;

import uni.UNIDF2211E.databinding.DeletePopBinding;
import util.DisplayUtils;

public final class DeletePopupWindow extends android.widget.PopupWindow {
    public DeletePopBinding binding;
    public DeleteListener listener;
    public static final int DEFAULT_STATE = 0;

    @SuppressLint("InflateParams")
    public DeletePopupWindow(Context context, @NonNull DeleteListener listener) {
        // The WRAP_CONTENT sizes given here are replaced by the fixed 108dp by 56dp set below.
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.listener = listener;
        View inflate = LayoutInflater.from(context).inflate(R.layout.delete_pop,null,false);
        // A null inflation result fails here with the message rootView; a non-null root that is
        // not a FrameLayout fails at the cast on the next line instead.
        Objects.requireNonNull(inflate, "rootView");
        FrameLayout layout = (FrameLayout) inflate;
        binding = new DeletePopBinding(layout, layout);
        layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Both sizes are dp values converted to pixels for the screen density; the measure call
        // above does not feed them.
        setWidth(DisplayUtils.dpToPx(context, 108.0));
        setHeight(DisplayUtils.dpToPx(context, 56.0));
        setContentView(binding.rootView);
        binding.deleteLayout.setOnClickListener(new ClickDispatcher4(this, 25));
        setFocusable(true);
        setTouchable(true);
    }

    public interface DeleteListener {
    }
}
