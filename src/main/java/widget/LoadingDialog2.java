/*
 * Shows a modal loading box with a spinner and a text label side by side, for long tasks such as
 * imports. Back presses and outside taps cannot close it, so the code that shows it must dismiss
 * it when the task ends.
 */
package widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 导入等耗时操作时显示的加载框，不可取消，任务结束后由回调关闭
 */
public final class LoadingDialog2 extends Dialog {

    public LoadingDialog2(Context context) {
        super(context);
        // Both flags are needed: setCancelable(false) blocks the back key and
        // setCanceledOnTouchOutside(false) blocks outside taps.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // 20dp converted to pixels by screen density; for example density 2.0 gives 40 px, and the
        // int cast drops any fraction.
        int padding = (int) (getContext().getResources().getDisplayMetrics().density * 20);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(getContext()));
        TextView textView = new TextView(getContext());
        textView.setText("加载中…");
        // Left padding only separates the label from the spinner, because the layout padding
        // already spaces the row vertically.
        textView.setPadding(padding, 0, 0, 0);
        layout.addView(textView);
        setContentView(layout);
    }
}
