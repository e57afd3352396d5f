/*
 * Callbacks of the import-source dialog. Typed text opens the import dialog, and the other two
 * callbacks start the activity's document-picker and QR-scan launchers.
 */
package source;

import dialog.ImportSourceDialog;
import uni.UNIDF2211E.ui.association.ImportBookSourceDialog;
import uni.UNIDF2211E.ui.book.source.manage.BookSourceActivity;
import utils.ImportDialogLauncher;

/**
 * 书源页的导入对话框：输入的网址或书源文本交给导入书源对话框，本地导入打开文件选择，扫码导入打开扫码页
 */
public final class SourceMoreSelectListener implements ImportSourceDialog.OnSourceListener {
    public final BookSourceActivity activity;

    public SourceMoreSelectListener(BookSourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(String url) {
        // Null or empty input is ignored, and no dialog opens.
        if (url == null || url.isEmpty()) {
            return;
        }
        // The text is passed on as is, together with a false flag.
        ImportDialogLauncher.show(activity, new ImportBookSourceDialog(url, false));
    }

    @Override
    public void onClose() {
        // Despite the callback's name, this starts the activity's document picker with no input.
        activity.getImportDoc().launch(null);
    }

    @Override
    public void onQrCode() {
        // This starts the activity's QR-code launcher with no input.
        activity.getQrCodeResult().launch(null);
    }
}
