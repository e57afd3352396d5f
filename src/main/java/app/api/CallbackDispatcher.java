/*
 * One object serves three callback roles, and each role reads the shared target as its own type.
 * As an Observable source it parses target as JSON, as an activity-result callback it casts target
 * according to mode, and as a refresh listener it treats target as the bookshelf fragment. Only
 * onActivityResult consults mode. A caller must therefore pair each target with the role it is
 * registered for, or a cast fails when the callback fires.
 */
package app.api;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import kotlin.Unit;

import util.UriUtils;
import utils.ImportDialogLauncher;
import pg.ToastUtils;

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
public final class CallbackDispatcher implements ObservableOnSubscribe,
        ActivityResultCallback, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Picks the onActivityResult branch: 1 for a picked background image, 2 for a book-source
     * string, and any other value for an RSS source file.
     */
    public final int mode;
    public final Object target;

    public CallbackDispatcher(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Emits exactly one DrainageBean parsed from target and then completes. A parse or cast
     * failure thrown here reaches subscribers as onError, because RxJava routes exceptions thrown
     * in subscribe that way.
     */
    @Override
    public final void subscribe(ObservableEmitter emitter) {
        String json = (String) target;
        emitter.onNext((DrainageBean) JSON.parseObject(json, DrainageBean.class));
        emitter.onComplete();
    }

    @Override
    public final void onActivityResult(Object result) {
        switch (mode) {
            case 1:
                BgTextConfigDialog dialog = (BgTextConfigDialog) target;
                SelectImageContract.Result imgResult = (SelectImageContract.Result) result;
                Uri uri = imgResult.uri;
                // A null uri ends the branch quietly; otherwise the image is read using the dialog
                // and handed to BgTextImageCallback.
                if (uri != null) {
                    UriUtils.readUri(dialog, uri, new BgTextImageCallback(dialog));
                    return;
                }
                return;
            case 2:
                BookSourceActivity activity = (BookSourceActivity) target;
                String source = (String) result;
                // A null string ends the branch; otherwise an import dialog is shown for that
                // text, with false as its second argument.
                if (source != null) {
                    ImportDialogLauncher.show(activity, new ImportBookSourceDialog(source, false));
                    return;
                }
                return;
            default:
                final RssSourceActivity rssSourceActivity = (RssSourceActivity) target;
                HandleFileContract.Result fileResult = (HandleFileContract.Result) result;
                Object readResult;
                // Reading the file and launching the dialog are both wrapped, so any Throwable
                // ends up in readResult; a null uri yields null and success yields Unit.
                try {
                    Uri fileUri = fileResult.uri;
                    Unit unit;
                    if (fileUri != null) {
                        String text = UriUtils.readText(rssSourceActivity, fileUri);
                        ImportDialogLauncher.show(rssSourceActivity, new ImportRssSourceDialog(text, false));
                        unit = Unit.INSTANCE;
                    } else {
                        unit = null;
                    }
                    readResult = unit;
                } catch (Throwable thrown) {
                    readResult = thrown;
                }
                // Only a caught Throwable produces a toast; a null uri and a successful import
                // both end without feedback.
                Throwable error = readResult instanceof Throwable ? (Throwable) readResult : null;
                if (error != null) {
                    ToastUtils.showToast(rssSourceActivity, "readTextError:" + error.getLocalizedMessage());
                    return;
                }
                return;
        }
    }

    @Override
    public final void onRefresh() {
        // The pull-to-refresh spinner is stopped first, then the books are reloaded; mode is not
        // read here.
        BooksFragment booksFragment = (BooksFragment) target;
        booksFragment.getBinding().refreshLayout.setRefreshing(false);
        booksFragment.refreshBooks();
    }
}
