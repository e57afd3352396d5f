/*
 * Two-button dialog built from R.layout.dialog_message. onCreate fills in the title and button
 * texts given to the constructor and wires both buttons. A set listener decides what each button
 * does, including whether the dialog closes; without a listener, both buttons just dismiss it.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.example.flutter_utilapp.R;

/**
 * Title with a confirm and a cancel button. A forced dialog can't be cancelled and has no cancel
 * button.
 */
public final class MessageDialog extends Dialog {

    /**
     * The listener is read at click time, so it can be set before or after the dialog is shown.
     */
    public Listener listener;
    private final String title;
    private final String confirmText;
    private final String cancelText;
    private final boolean isForced;

    public interface Listener {
        void onCancel(Dialog dialog);

        void onConfirm(Dialog dialog);
    }

    public MessageDialog(Context context, String title, String confirmText, String cancelText, boolean isForced) {
        super(context, R.style.CustomDialog);
        this.title = title;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.isForced = isForced;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_message);
        // setCancelable(false) blocks both the back key and outside touches, so a forced dialog
        // closes only through a button.
        setCancelable(!isForced);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        TextView confirm = findViewById(R.id.tv_confirm);
        TextView cancel = findViewById(R.id.tv_cancel);
        confirm.setText(confirmText);
        cancel.setText(cancelText);
        cancel.setVisibility(isForced ? android.view.View.GONE : android.view.View.VISIBLE);
        // With a listener set, the dialog stays open unless the listener dismisses the Dialog it
        // is passed.
        confirm.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm(this);
            } else {
                dismiss();
            }
        });
        cancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel(this);
            } else {
                dismiss();
            }
        });
    }
}
