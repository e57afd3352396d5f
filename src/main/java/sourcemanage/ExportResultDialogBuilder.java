package sourcemanage;

import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import uni.UNIDF2211E.ui.book.source.manage.BookSourceActivity;

/**
 * 书源导出成功的提示：显示导出到的位置和确定按钮
 */
public final class ExportResultDialogBuilder implements Function1<AlertDialog.Builder, Unit> {
    public final Uri uri;
    public final BookSourceActivity activity;

    public ExportResultDialogBuilder(Uri uri, BookSourceActivity activity) {
        this.uri = uri;
        this.activity = activity;
    }

    @Override
    public Unit invoke(AlertDialog.Builder builder) {
        builder.setMessage(uri.toString());
        builder.setPositiveButton(android.R.string.ok, null);
        return Unit.INSTANCE;
    }
}
