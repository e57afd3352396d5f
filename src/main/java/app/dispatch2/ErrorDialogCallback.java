/*
 * Sets up the alert shown when an online import fails, so that closing it by any means ends the
 * import activity.
 */
package app.dispatch2;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import uni.UNIDF2211E.ui.association.OnLineImportActivity;

/**
 * 网络导入出错的提示框：确定或关闭后结束页面
 */
public final class ErrorDialogCallback implements Function1<AlertDialog.Builder, Unit> {
    public final OnLineImportActivity activity;

    public ErrorDialogCallback(OnLineImportActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(AlertDialog.Builder builder) {
        builder.setPositiveButton("确定", null);
        // The positive button has a null listener and only closes the dialog; this dismiss
        // listener finishes the activity, whether the dialog closes by the button, the back key or
        // a touch outside.
        builder.setOnDismissListener(dialog -> activity.finish());
        return Unit.INSTANCE;
    }
}
