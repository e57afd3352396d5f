/*
 * A confirmation dialog whose views are found by id in onCreate rather than through a binding
 * class. onCreate loads the layout, makes the window 80 percent of screen width, and colours a
 * fixed phrase inside the content text. It also hides the close button and attaches agree, refuse
 * and close listeners, each constructed with this dialog. cancelOnTouchOutside is read during
 * onCreate.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.flutter_utilapp.R;

import me.jessyan.autosize.utils.ScreenUtils;

public final class NetworkControlDialog extends Dialog {

    public TextView agreeButton;
    public TextView refuseButton;
    public ImageView closeButton;
    public TextView contentView;
    public ActionListener listener;

    public interface ActionListener {
        public void onAgree();
        public void onRefuse();
    }

    public NetworkControlDialog(Context context) {
        // The caller's context is wrapped in a ThemedContext before it reaches Dialog, together
        // with the CustomDialog style.
        super(new ThemedContext(context), R.style.CustomDialog);
    }

    /**
     * Read only in onCreate, so it must be set before the dialog is created, which normally
     * happens on its first show.
     */
    public boolean cancelOnTouchOutside = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_dialog_miui);
        Window window = getWindow();

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        Context context = getContext();
        int[] screenSize = ScreenUtils.getScreenSize(context);
        // The first element of the returned array is taken as the screen width; 1080 gives an
        // 864-pixel-wide window.
        int screenWidth = screenSize[0];
        layoutParams.width = (int) (0.8f * screenWidth);
        window.setAttributes(layoutParams);

        setCanceledOnTouchOutside(cancelOnTouchOutside);

        // These lookups must come after setContentView, which creates the views they find.
        agreeButton = (TextView) findViewById(R.id.agree);
        refuseButton = (TextView) findViewById(R.id.refuse);
        TextView titleView = (TextView) findViewById(pro.dxys.ad.R.id.title);
        contentView = (TextView) findViewById(pro.dxys.ad.R.id.content);
        closeButton = (ImageView) findViewById(R.id.iv_close);

        // Highlight the settings path inside the content text
        SpannableString spannableString = new SpannableString(contentView.getText());
        int highlightColor = getContext().getResources().getColor(R.color.color_select);
        int startHighlight = spannableString.toString().indexOf("手机设置>>应用管理>>联网控制");
        // The span starts at the first occurrence of the phrase and covers 16 characters, its full
        // length. Flag 33 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE.
        spannableString.setSpan(new ForegroundColorSpan(highlightColor), startHighlight, startHighlight + 16, 33);

        contentView.setText(spannableString);
        // The close button is hidden, yet it still gets its click listener on the next lines.
        closeButton.setVisibility(View.GONE);

        closeButton.setOnClickListener(new CloseClickListener(this));
        agreeButton.setOnClickListener(new AgreeClickListener(this));
        refuseButton.setOnClickListener(new RefuseClickListener(this));
    }

    @Override
    public final void show() {
        super.show();
    }
}
