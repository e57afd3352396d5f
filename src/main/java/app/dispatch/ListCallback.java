/*
 * Bundles single-object callbacks for several interfaces around one stored `payload`. Each
 * interface method casts `payload` to the type its own registration expects: a camera control, a
 * player core, a category fragment, an RSS source screen or an articles fragment. Nothing selects
 * between bodies. The caller must register the instance only through the interface whose method
 * matches the payload, or the cast throws.
 */
package app.dispatch;

import android.content.Context;

import androidx.activity.result.ActivityResultCallback;
import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import dialog.ImportRuleDialog;

import playerutil.ListenerGroup;

import kotlin.reflect.KProperty;

import mediasource.PlaybackHost;
import mediasource.PlayerCore;

import selection.SelectionHelper;

import uni.UNIDF2211E.base.BaseListAdapter;
import uni.UNIDF2211E.ui.association.ImportRssSourceDialog;
import uni.UNIDF2211E.ui.book.search.SearchActivity;
import uni.UNIDF2211E.ui.main.fenlei.SubAllTypeCategoryFragment;
import uni.UNIDF2211E.ui.rss.article.RssArticlesFragment;
import uni.UNIDF2211E.ui.rss.source.manage.RssSourceActivity;

import utils.ImportDialogLauncher;

/**
 * No `kind` field exists, so the meaning of `payload` is fixed by which interface method the
 * framework calls.
 */
public final class ListCallback implements CallbackToFutureAdapter.Resolver, ListenerGroup.Event, BaseListAdapter.OnItemClickListener, SelectionHelper.Listener, SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback, ImportRuleDialog.OnImportListener {
    public final Object payload;

    @Override
    public final void onItemClick(int position) {
        SubAllTypeCategoryFragment subAllTypeCategoryFragment = (SubAllTypeCategoryFragment) this.payload;
        SearchActivity.Companion launcher = SearchActivity.Companion;
        Context context = subAllTypeCategoryFragment.requireContext();
        // `position` indexes `books` directly. A position outside the list throws instead of being
        // ignored.
        launcher.start(context, subAllTypeCategoryFragment.books.get(position).getName(), Boolean.TRUE);
    }

    public ListCallback(Object payload) {
        this.payload = payload;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // The completer is passed straight on together with the camera control, and that call's
        // return value becomes the resolver's result.
        return Camera2CameraControl.h((Camera2CameraControl) this.payload, completer);
    }

    @Override
    public final void invoke(Object obj) {
        // `obj` is the listener being notified. It receives the player's current `pendingInfo`
        // value at the moment of the call.
        PlayerCore playerCore = (PlayerCore) this.payload;
        ((PlaybackHost.Listener) obj).onPendingInfoChanged(playerCore.pendingInfo);
    }

    /**
     * Receives the text result of an activity launch. When the text is present, it opens an RSS
     * source import dialog built from that text.
     */
    @Override
    public final void onActivityResult(Object obj) {
        RssSourceActivity rssSourceActivity = (RssSourceActivity) this.payload;
        String text = (String) obj;
        int defaultValue = RssSourceActivity.DEFAULT_VALUE;
        // A null result opens no dialog and does nothing else.
        if (text != null) {
            ImportDialogLauncher.show(rssSourceActivity, new ImportRssSourceDialog(text, false));
        }
    }

    @Override
    public final void onRefresh() {
        // Pull-to-refresh simply asks the fragment to reload its articles. The fragment decides
        // when to stop the refresh indicator.
        RssArticlesFragment rssArticlesFragment = (RssArticlesFragment) this.payload;
        KProperty<Object>[] delegatedProperties = RssArticlesFragment.delegatedProperties;
        rssArticlesFragment.refreshArticles();
    }
}
