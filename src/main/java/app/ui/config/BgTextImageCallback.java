package app.ui.config;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.io.ByteStreamsKt;
import pg.ToastUtils;
import uni.UNIDF2211E.help.ReadBookConfig;
import uni.UNIDF2211E.ui.book.read.config.BgTextConfigDialog;
import util.UriUtils;

/**
 * The picked background image: copied into the app's files (bg/&lt;name&gt;) and set as the
 * background of the style in use.
 */
public final class BgTextImageCallback implements UriUtils.Callback {

    public final BgTextConfigDialog dialog;

    public BgTextImageCallback(BgTextConfigDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onRead(String fileName, InputStream inputStream) {
        Context context = dialog.requireContext();
        File dir = new File(context.getFilesDir(), "bg");
        File file = new File(dir, fileName);
        try {
            dir.mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                ByteStreamsKt.copyTo(inputStream, out, 8192);
            }
        } catch (IOException e) {
            ToastUtils.showToast(context, "保存图片出错\n" + e.getLocalizedMessage());
            return;
        }
        ReadBookConfig.Config config = ReadBookConfig.INSTANCE.getConfig();
        config.setBgType(1);
        config.setBgStr(file.getAbsolutePath());
        // The name typed in the sheet so far stays: the sheet shows the style again below.
        config.setName(dialog.getBinding().etName.getText().toString());
        ReadBookConfig.INSTANCE.save();
        dialog.postUpConfig();
    }
}
