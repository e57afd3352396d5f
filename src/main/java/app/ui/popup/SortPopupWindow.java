/*
 * Shows a sort picker from pop_screen with four option rows, a close icon and a confirm button,
 * and marks the current choice. The constructor reads the stored value from AppConfig into
 * sortOrder and calls updateSortOrder, which repaints all four rows. The row and button handlers
 * receive this popup, and sortOrder and updateSortOrder are public. updateSortOrder looks up views
 * and colours through contentView and context, so it works only once the constructor has set both.
 * The owner receives a chosen value through OnSortChangedListener.
 */
package app.ui.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.example.flutter_utilapp.R;

import app.api.AppConfig;
import app.dispatch2.ClickDispatcher;
import app.dispatch2.ClickDispatcher2;
import app.dispatch2.ClickDispatcher3;
import app.listeners.ActionClickListener;
import app.ui.click2.ClickHandler;
import app.ui.listener.SettingClickListener;
import util.DisplayUtils;

/**
 * 排序
 */
public final class SortPopupWindow extends PopupWindow {

    /**
     * Kept for the colour lookups in updateSortOrder.
     */
    public Context context;
    public View contentView;
    public OnSortChangedListener listener;

    /**
     * The field initializer runs before the constructor body, so this "0" is replaced by the
     * AppConfig value before updateSortOrder reads it.
     */
    public String sortOrder = "0";
    public static final int DEFAULT_SORT = 0;

    @SuppressLint("InflateParams")
    public SortPopupWindow(Context context, @NonNull OnSortChangedListener listener) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        this.listener = listener;
        // The layout is inflated without a parent, so the popup's own size settings below control
        // its size.
        this.contentView = LayoutInflater.from(context).inflate(R.layout.pop_screen, null);

        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The width is a fixed 250dp converted to pixels; the height stays WRAP_CONTENT from the
        // super call.
        setWidth(DisplayUtils.dpToPx(context, 250.0));
        setContentView(contentView);

        // A null value here would throw NullPointerException at the string switch in
        // updateSortOrder.
        sortOrder = AppConfig.INSTANCE.getScreenOrientation();
        // This call must come after contentView is inflated and context is set, because
        // updateSortOrder needs both.
        updateSortOrder(sortOrder);

        initListeners();
        setFocusable(true);
        setTouchable(true);
    }

    /**
     * The close icon, the four rows and the confirm button each get their own handler class with
     * this popup and an integer code. A code alone does not identify a handler: ll_2 and ll_4 both
     * pass 26, but to different classes.
     */
    private void initListeners() {
        View head = contentView.findViewById(R.id.iv_close);
        head.setOnClickListener(new ClickHandler(this, 25));
        contentView.findViewById(R.id.ll_1).setOnClickListener(new ClickDispatcher(this, 21));
        contentView.findViewById(R.id.ll_2).setOnClickListener(new ClickDispatcher3(this, 26));
        contentView.findViewById(R.id.ll_3).setOnClickListener(new ClickDispatcher2(this, 27));
        contentView.findViewById(R.id.ll_4).setOnClickListener(new ActionClickListener(this, 26));
        contentView.findViewById(R.id.tv_sure).setOnClickListener(new SettingClickListener(this, 19));
    }

    /**
     * Stores order in sortOrder first, then marks exactly one row as selected. That row gets a
     * VISIBLE check icon and a label in color_6ca9f2 with fake bold. The other three rows get GONE
     * icons, text_title colour and normal weight.
     */
    public final void updateSortOrder(String order) {
        this.sortOrder = order;
        // The mapping runs against the row numbers: "2" selects row 1, "1" selects row 2, "0"
        // selects row 3, and any other string selects row 4. For example, updateSortOrder("1")
        // leaves only iv_check_2 visible, with tv_2 blue and bold.
        switch (order) {
            case "0":
                // GONE removes the unchecked icons from the layout entirely instead of keeping
                // their space.
                contentView.findViewById(R.id.iv_check_1).setVisibility(View.GONE);
                contentView.findViewById(R.id.iv_check_2).setVisibility(View.GONE);
                contentView.findViewById(R.id.iv_check_3).setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.iv_check_4).setVisibility(View.GONE);

                ((TextView) contentView.findViewById(R.id.tv_1)).setTextColor(ContextCompat.getColor(context, R.color.text_title));
                ((TextView) contentView.findViewById(R.id.tv_2)).setTextColor(ContextCompat.getColor(context, R.color.text_title));
                ((TextView) contentView.findViewById(R.id.tv_3)).setTextColor(ContextCompat.getColor(context, R.color.color_6ca9f2));
                ((TextView) contentView.findViewById(R.id.tv_4)).setTextColor(ContextCompat.getColor(context, R.color.text_title));

                ((TextView) contentView.findViewById(R.id.tv_1)).getPaint().setFakeBoldText(false);
                ((TextView) contentView.findViewById(R.id.tv_2)).getPaint().setFakeBoldText(false);
                ((TextView) contentView.findViewById(R.id.tv_3)).getPaint().setFakeBoldText(true);
                ((TextView) contentView.findViewById(R.id.tv_4)).getPaint().setFakeBoldText(false);
                break;
            // Value "1" highlights the second row.
            case "1":
                contentView.findViewById(R.id.iv_check_1).setVisibility(View.GONE);
                contentView.findViewById(R.id.iv_check_2).setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.iv_check_3).setVisibility(View.GONE);
                contentView.findViewById(R.id.iv_check_4).setVisibility(View.GONE);

                ((TextView) contentView.findViewById(R.id.tv_1)).setTextColor(ContextCompat.getColor(context, R.color.text_title));
                ((TextView) contentView.findViewById(R.id.tv_2)).setTextColor(ContextCompat.getColor(context, R.color.color_6ca9f2));
                ((TextView) contentView.findViewById(R.id.tv_3)).setTextColor(ContextCompat.getColor(context, R.color.text_title));
                ((TextView) contentView.findViewById(R.id.tv_4)).setTextColor(ContextCompat.getColor(context, R.color.text_title));

                ((TextView) contentView.findViewById(R.id.tv_1)).getPaint().setFakeBoldText(false);
                ((TextView) contentView.findViewById(R.id.tv_2)).getPaint().setFakeBoldText(true);
                ((TextView) contentView.findViewById(R.id.tv_3)).getPaint().setFakeBoldText(false);
                ((TextView) contentView.findViewById(R.id.tv_4)).getPaint().setFakeBoldText(false);
                break;
            // Value "2" highlights the first row.
            case "2":
                contentView.findViewById(R.id.iv_check_1).setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.iv_check_2).setVisibility(View.GONE);
                contentView.findViewById(R.id.iv_check_3).setVisibility(View.GONE);
                contentView.findViewById(R.id.iv_check_4).setVisibility(View.GONE);

                ((TextView) contentView.findViewById(R.id.tv_1)).setTextColor(ContextCompat.getColor(context, R.color.color_6ca9f2));
                ((TextView) contentView.findViewById(R.id.tv_2)).setTextColor(ContextCompat.getColor(context, R.color.text_title));
                ((TextView) contentView.findViewById(R.id.tv_3)).setTextColor(ContextCompat.getColor(context, R.color.text_title));
                ((TextView) contentView.findViewById(R.id.tv_4)).setTextColor(ContextCompat.getColor(context, R.color.text_title));

                ((TextView) contentView.findViewById(R.id.tv_1)).getPaint().setFakeBoldText(true);
                ((TextView) contentView.findViewById(R.id.tv_2)).getPaint().setFakeBoldText(false);
                ((TextView) contentView.findViewById(R.id.tv_3)).getPaint().setFakeBoldText(false);
                ((TextView) contentView.findViewById(R.id.tv_4)).getPaint().setFakeBoldText(false);
                break;
            // Any unrecognised value, for example "3" or "abc", falls here and selects row 4, so a
            // bad stored value still shows one selected row.
            default:
                contentView.findViewById(R.id.iv_check_1).setVisibility(View.GONE);
                contentView.findViewById(R.id.iv_check_2).setVisibility(View.GONE);
                contentView.findViewById(R.id.iv_check_3).setVisibility(View.GONE);
                contentView.findViewById(R.id.iv_check_4).setVisibility(View.VISIBLE);

                ((TextView) contentView.findViewById(R.id.tv_1)).setTextColor(ContextCompat.getColor(context, R.color.text_title));
                ((TextView) contentView.findViewById(R.id.tv_2)).setTextColor(ContextCompat.getColor(context, R.color.text_title));
                ((TextView) contentView.findViewById(R.id.tv_3)).setTextColor(ContextCompat.getColor(context, R.color.text_title));
                ((TextView) contentView.findViewById(R.id.tv_4)).setTextColor(ContextCompat.getColor(context, R.color.color_6ca9f2));

                ((TextView) contentView.findViewById(R.id.tv_1)).getPaint().setFakeBoldText(false);
                ((TextView) contentView.findViewById(R.id.tv_2)).getPaint().setFakeBoldText(false);
                ((TextView) contentView.findViewById(R.id.tv_3)).getPaint().setFakeBoldText(false);
                ((TextView) contentView.findViewById(R.id.tv_4)).getPaint().setFakeBoldText(true);
                break;
        }
    }

    // 排序变化监听接口
    public interface OnSortChangedListener {
        /**
         * Takes the order as a String, the same type that updateSortOrder accepts and sortOrder
         * holds.
         */
        void onSortChanged(String sortOrder);
    }
}
