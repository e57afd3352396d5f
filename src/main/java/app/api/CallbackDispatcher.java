package app.api;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import util.FileUtils;
import util.ImportDialogLauncher;
import util.ToastUtils;

import uni.UNIDF2211E.data.bean.DrainageBean;
import uni.UNIDF2211E.ui.association.ImportBookSourceDialog;
import uni.UNIDF2211E.ui.association.ImportRssSourceDialog;
import uni.UNIDF2211E.ui.book.read.config.BgTextConfigDialog;
import uni.UNIDF2211E.ui.book.source.manage.BookSourceActivity;
import uni.UNIDF2211E.ui.document.HandleFileContract;
import uni.UNIDF2211E.ui.main.bookshelf.style1.books.BooksFragment;
import uni.UNIDF2211E.ui.rss.source.manage.RssSourceActivity;
import uni.UNIDF2211E.utils.SelectImageContract;
import app.ui.config.BgTextImageCallback;

/**
 * Shared callback: emits a parsed drainage bean, handles several activity results
 * (chosen by mode) and stops the bookshelf refresh.
 */
public final class CallbackDispatcher implements x6.o_2,
        ActivityResultCallback, SwipeRefreshLayout.OnRefreshListener {

    public final int mode;
    public final Object target;

    /**
     * The type of target must match mode: a BgTextConfigDialog for 1, a BookSourceActivity for 2,
     * and an RssSourceActivity for any other mode. A wrong pairing throws ClassCastException on
     * the first callback.
     */
    public CallbackDispatcher(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Used only when target is a JSON string. Emits exactly one parsed bean and then completes.
     */
    @Override
    public final void a(x6.n_2 emitter) {
        String json = (String) target;
        emitter.onNext((DrainageBean) f0.a.parseObject(json, DrainageBean.class));
        emitter.onComplete();
    }

    @Override
    public final void onActivityResult(Object result) {
        switch (mode) {
            case 1:
                BgTextConfigDialog dialog = (BgTextConfigDialog) target;
                SelectImageContract.Result imgResult = (SelectImageContract.Result) result;
                Uri uri = imgResult.uri;
                // A null uri means no image was picked, and the result is ignored.
                if (uri != null) {
                    FileUtils.saveImage(dialog, uri, new BgTextImageCallback(dialog));
                    return;
                }
                return;
            case 2:
                BookSourceActivity activity = (BookSourceActivity) target;
                String source = (String) result;
                // A null result opens no dialog.
                if (source != null) {
                    ImportDialogLauncher.launch(activity, new ImportBookSourceDialog(source, false));
                    return;
                }
                return;
            default:
                final RssSourceActivity activity2 = (RssSourceActivity) target;
                HandleFileContract.FileResult fileResult = (HandleFileContract.FileResult) result;
                Object readResult;
                // Any throwable from reading the file or opening the dialog is caught and becomes
                // a toast, so it never reaches the caller.
                try {
                    Uri uri2 = fileResult.uri;
                    u7.x_2 unit;
                    if (uri2 != null) {
                        String text = FileUtils.readText(uri2, activity2);
                        ImportDialogLauncher.launch(activity2, new ImportRssSourceDialog(text, false));
                        unit = u7.x_2.a;
                    } else {
                        // With no uri, nothing is read and no toast is shown.
                        unit = null;
                    }
                    readResult = u7.k_2.constructor_impl(unit);
                } catch (Throwable th) {
                    readResult = u7.k_2.constructor_impl(b0.k_2.c(th));
                }
                Throwable th2 = u7.k_2.exceptionOrNull_impl(readResult);
                if (th2 != null) {
                    ToastUtils.show(activity2, "readTextError:" + th2.getLocalizedMessage());
                    return;
                }
                return;
        }
    }

    /**
     * The spinner is hidden before the refresh starts, so it stops at once rather than when the
     * books finish loading.
     */
    @Override
    public final void onRefresh() {
        BooksFragment booksFragment2 = (BooksFragment) target;
        booksFragment2.getBinding().refreshLayout.setRefreshing(false);
        booksFragment2.refreshBooks();
    }
}
