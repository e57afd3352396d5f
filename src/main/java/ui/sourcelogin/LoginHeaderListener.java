/*
 * Builder callback that fills a dialog with the source's stored login header.
 */
package ui.sourcelogin;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import uni.UNIDF2211E.data.entities.BaseSource;

/**
 * 查看登录头：显示书源存着的登录头
 */
public final class LoginHeaderListener implements Function1<AlertDialog.Builder, Unit> {
    public final BaseSource source;

    public LoginHeaderListener(BaseSource source) {
        this.source = source;
    }

    @Override
    public Unit invoke(AlertDialog.Builder builder) {
        String header = source.getLoginHeader();
        builder.setTitle("登录头");
        // A null header is shown as a placeholder text.
        builder.setMessage(header == null ? "无" : header);
        builder.setPositiveButton("确定", null);
        return Unit.INSTANCE;
    }
}
