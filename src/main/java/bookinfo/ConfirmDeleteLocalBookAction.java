/*
 * Fills the builder for the removal dialog. Both buttons remove the book through the view model
 * and then refresh the shelf button with a new BookRemovedAction; the positive button passes true
 * to delBook and the negative one passes false.
 */
package bookinfo;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import uni.UNIDF2211E.ui.book.info.BookInfoActivity;

/**
 * 移出本地书时问是否连文件一起删：确定删文件，取消只移出书架
 */
public final class ConfirmDeleteLocalBookAction implements Function1<AlertDialog.Builder, Unit> {
    public final BookInfoActivity activity;

    public ConfirmDeleteLocalBookAction(BookInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(AlertDialog.Builder builder) {
        builder.setPositiveButton("确定", (dialog, which) ->
                activity.getViewModel().delBook(true, new BookRemovedAction(activity)));
        builder.setNegativeButton("取消", (dialog, which) ->
                activity.getViewModel().delBook(false, new BookRemovedAction(activity)));
        // A Java Function1 that returns Kotlin Unit must return Unit.INSTANCE.
        return Unit.INSTANCE;
    }
}
