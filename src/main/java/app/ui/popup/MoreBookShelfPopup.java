/*
 * Shows the bookshelf's more menu from pop_book_shelf_more at its content's natural width. It has
 * four rows: local import, replace, pinbi and layout. Each row is wired to its own click handler
 * class, which receives this popup and an integer code. Handlers can reach the owner's
 * MoreBookShelfListener callbacks through the public listener field.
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

import ui.click.ActionClickListener;
import app.ui.click.ClickDispatcher;
import app.ui.click.SwitchClickListener;
import app.dispatch2.DialogClickListener;

/**
 * 书架更多菜单
 */
public final class MoreBookShelfPopup extends PopupWindow {
    /**
     * Public so that the click handler classes, which hold this popup, can call the owner's
     * callbacks.
     */
    public MoreBookShelfListener listener;
    public View contentView;
    public static final int DEFAULT_STATE = 0;

    @SuppressLint("InflateParams")
    public MoreBookShelfPopup(Context context, @NonNull MoreBookShelfListener listener) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.listener = listener;
        // The layout is inflated without a parent, so its root layout params are not applied and
        // the popup's own size settings below take over.
        this.contentView = LayoutInflater.from(context).inflate(R.layout.pop_book_shelf_more, null);

        // This measure call must come before getMeasuredWidth, or the width would be 0.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        setWidth(contentView.getMeasuredWidth());
        setContentView(contentView);

        initListeners();
        setFocusable(true);
        setTouchable(true);
    }

    /**
     * Each findViewById must find its id in pop_book_shelf_more. A missing id returns null, and
     * setOnClickListener then throws NullPointerException.
     */
    private void initListeners() {
        contentView.findViewById(R.id.ll_import_by_local).setOnClickListener(new ActionClickListener(this, 23));
        contentView.findViewById(R.id.ll_replace).setOnClickListener(new ClickDispatcher(this, 22));
        contentView.findViewById(R.id.ll_pinbi).setOnClickListener(new SwitchClickListener(this, 24));
        contentView.findViewById(R.id.ll_buju).setOnClickListener(new DialogClickListener(this, 19));
    }

    // 声明接口
    public interface MoreBookShelfListener {
        void onImportByLocal();
        void onReplace();
        void onPinbi();
        void onLayout();
    }
}
