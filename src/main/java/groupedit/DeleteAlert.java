/*
 * Fills an AlertDialog builder: only the confirm button runs the GroupDeleteAction, and cancel
 * just closes the dialog.
 */
package groupedit;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 删除分组的确认框：确定时执行删除
 */
public final class DeleteAlert implements Function1<AlertDialog.Builder, Unit> {
    public final GroupDeleteAction action;

    public DeleteAlert(GroupDeleteAction action) {
        this.action = action;
    }

    @Override
    public Unit invoke(AlertDialog.Builder builder) {
        builder.setPositiveButton("确定", (dialog, which) -> action.invoke());
        builder.setNegativeButton("取消", null);
        // Returning Unit lets Kotlin callers pass this object as a builder lambda.
        return Unit.INSTANCE;
    }
}
