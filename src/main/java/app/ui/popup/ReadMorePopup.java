/*
 * Shows the reading screen's more menu from pop_read_more. It has eight rows: detail, chapter,
 * refresh, download, night mode, change source, add bookmark and bookmark. The night row's label
 * is chosen from AppConfig's current theme when the popup is built. Each row click goes to its own
 * handler class, given this popup and an integer code. The owner implements ReadMoreListener,
 * reachable through the public listener field.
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

import com.example.flutter_utilapp.R;

import app.api.AppConfig;
import app.dispatch2.ClickDispatcher2;
import app.dispatch2.ClickDispatcher4;
import app.dispatch2.DialogClickListener;
import app.ui.click.ClickDispatcher;
import app.ui.click.SwitchClickListener;
import ui.click.ActionClickListener;
import app.ui.listener.SettingClickListener;

public final class ReadMorePopup extends PopupWindow {

    public View contentView;
    public ReadMoreListener listener;
    public static final int DEFAULT_STATE = 0;

    @SuppressLint("InflateParams")
    public ReadMorePopup(Context context, @NonNull ReadMoreListener listener) {
        // The MATCH_PARENT width is overridden by the measured width below; the height stays
        // WRAP_CONTENT.
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.listener = listener;
        this.contentView = LayoutInflater.from(context).inflate(R.layout.pop_read_more, null);

        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The width is the natural width from the measure call just above; without that call it
        // would be 0.
        setWidth(contentView.getMeasuredWidth());
        setContentView(contentView);

        // The label names the mode a tap would switch to. In night theme it reads 日间模式 (day mode);
        // otherwise it reads 夜间模式 (night mode). It is set only here at construction.
        if (AppConfig.INSTANCE.isNightTheme()) {
            TextView tvNight = contentView.findViewById(R.id.tv_night);
            tvNight.setText("日间模式");
        } else {
            TextView tvNight = contentView.findViewById(R.id.tv_night);
            tvNight.setText("夜间模式");
        }
        initListeners();
        setFocusable(true);
        setTouchable(true);
    }

    /**
     * Two different classes named ActionClickListener are used, so the chapter row's one is
     * written with its full package name to avoid the import clash.
     */
    private void initListeners() {
        contentView.findViewById(R.id.ll_detail).setOnClickListener(new ClickDispatcher2(this, 28));
        contentView.findViewById(R.id.ll_chapter).setOnClickListener(new app.listeners.ActionClickListener(this, 27));
        contentView.findViewById(R.id.ll_refresh).setOnClickListener(new SettingClickListener(this, 20));
        // This id comes from pro.dxys.ad.R rather than the app's R class. The pop_read_more layout
        // must hold a view with that id, or setOnClickListener throws NullPointerException.
        contentView.findViewById(pro.dxys.ad.R.id.ll_download).setOnClickListener(new ActionClickListener(this, 24));
        contentView.findViewById(R.id.ll_night).setOnClickListener(new ClickDispatcher(this, 23));
        contentView.findViewById(R.id.ll_change_source).setOnClickListener(new SwitchClickListener(this, 25));
        contentView.findViewById(R.id.ll_add_bookmark).setOnClickListener(new DialogClickListener(this, 20));
        contentView.findViewById(R.id.ll_bookmark).setOnClickListener(new ClickDispatcher4(this, 26));
    }

    // 声明接口
    public interface ReadMoreListener {
        void onDetail();

        void onChapter();

        void onRefresh();

        void onDownload();

        void onNight();

        void onChangeSource();

        void onAddBookmark();

        void onBookmark();
    }
}
