/*
 * Shows a 275dp-wide replace menu from pop_replace. It has a close icon and rows for importing
 * from a local source and from the network. Each click goes to a handler class built with this
 * popup and an integer code, and the owner implements ReplaceListener with one callback per import
 * row.
 */
package app.ui.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import com.example.flutter_utilapp.R;

import dialog.DismissClickListener;
import app.ui.click2.ActionClickListener;
import app.ui.click2.ClickActionHandler;
import util.DisplayUtils;

public final class ReplacePopupWindow extends PopupWindow {

    public View contentView;
    public ReplaceListener listener;
    public static final int DEFAULT_STATE = 0;

    @SuppressLint("InflateParams")
    public ReplacePopupWindow(Context context, @NonNull ReplaceListener listener) {
        // The MATCH_PARENT width is replaced by the fixed width below; the height stays
        // WRAP_CONTENT.
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.listener = listener;
        this.contentView = LayoutInflater.from(context).inflate(R.layout.pop_replace, null);

        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The width is a fixed 275dp converted to pixels; the measure call above does not feed it.
        setWidth(DisplayUtils.dpToPx(context, 275.0));
        setContentView(contentView);

        initListeners();
        setFocusable(true);
        setTouchable(true);
    }

    private void initListeners() {
        View head = contentView.findViewById(R.id.iv_close);
        // The close icon uses DismissClickListener with code 2; the item source menu uses the same
        // class with code 1.
        head.setOnClickListener(new DismissClickListener(this, 2));
        contentView.findViewById(R.id.ll_import_by_local).setOnClickListener(new ActionClickListener(this, 27));
        contentView.findViewById(R.id.ll_import_by_net).setOnClickListener(new ClickActionHandler(this, 24));
    }

    // 声明接口
    public interface ReplaceListener {
        void onImportByLocal();

        void onImportByNet();
    }
}
