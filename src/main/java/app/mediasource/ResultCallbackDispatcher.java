/*
 * Routes many unrelated UI and player callbacks through one class whose kind selects the branch
 * and whose target is cast to the type that branch expects. invoke reports a playback error for
 * kind 0 and player release otherwise. onActivityResult handles file and image picks for reading,
 * text backgrounds, speech engines, export, web images, covers and themes, with every other kind
 * treated as an RSS sort result. toggleFlag and onItemClick ignore kind and always cast target to
 * their own type. A kind that does not match the target's class makes the cast throw
 * ClassCastException.
 */
package app.mediasource;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.flutter_utilapp.R;

import settings.BackgroundImageSaver;
import settings.CoverImageSaver;
import settings.DayBackgroundApplier;
import settings.NightBackgroundApplier;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import kotlinx.coroutines.Dispatchers;

import analytics.AnalyticsObserver;
import coroutine.Job;
import model.ReadAloudConfig;
import playerutil.ListenerGroup;
import readconfig.BgConfigFileTask;
import readconfig.BgConfigTaskFinally;
import readconfig.SpeakEngineFileFinally;
import readconfig.SpeakEngineFileSuccess;
import readconfig.SpeakEngineFileTask;
import readconfig.UrlInputDialogBuilder;
import rsssort.SortLoadedCallback;
import sourcemanage.ExportResultDialogBuilder;
import uni.UNIDF2211E.base.BaseActivity;
import uni.UNIDF2211E.base.BaseDialogFragment;
import uni.UNIDF2211E.base.BaseViewModel;
import uni.UNIDF2211E.data.bean.CategoryListBean;
import uni.UNIDF2211E.data.entities.Book;
import uni.UNIDF2211E.ui.adapter.HistoryAdapter;
import uni.UNIDF2211E.ui.book.read.FullBaseReadBookActivity;
import uni.UNIDF2211E.ui.book.read.config.BgTextConfigDialog;
import uni.UNIDF2211E.ui.book.read.config.SpeakEngineDialog;
import uni.UNIDF2211E.ui.book.read.config.SpeakEngineViewModel;
import uni.UNIDF2211E.ui.book.source.manage.BookSourceActivity;
import uni.UNIDF2211E.ui.browser.WebViewActivity;
import uni.UNIDF2211E.ui.browser.WebViewModel;
import uni.UNIDF2211E.ui.config.CoverConfigFragment;
import uni.UNIDF2211E.ui.config.ThemeConfigFragment;
import uni.UNIDF2211E.ui.document.HandleFileContract;
import uni.UNIDF2211E.ui.main.fenlei.FenLeiMaleFragment;
import uni.UNIDF2211E.ui.main.fenlei.RankTopMaleAdapter;
import uni.UNIDF2211E.ui.main.fenlei.SubCategoryAdapter;
import uni.UNIDF2211E.ui.rss.article.RssSortActivity;
import uni.UNIDF2211E.ui.rss.article.RssSortViewModel;
import uni.UNIDF2211E.utils.SelectImageContract;
import util.AlphaAnimator;
import util.UriUtils;
import utils.CacheStore;

public final class ResultCallbackDispatcher implements ListenerGroup.Event, AlphaAnimator.OnFinishListener, ActivityResultCallback, HistoryAdapter.OnHistoryItemClickListener, RankTopMaleAdapter.OnRankMaleItemClickListener {
    /**
     * Branch selector: 0 matters in invoke, 3 to 9 in onActivityResult, and anything else falls to
     * each switch's default.
     */
    public final int kind;
    /**
     * Owner object the chosen branch acts on; every branch except those in invoke checks it for
     * null before use.
     */
    public final Object target;

    public ResultCallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void toggleFlag() {
        BaseActivity baseActivity = (BaseActivity) this.target;
        int i = BaseActivity.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(baseActivity, "this$0");
        // Inverts the activity's cover flag on each call, so two finishes restore the original
        // value.
        baseActivity.isCoverShown = !baseActivity.isCoverShown;
    }

    @Override
    public final void onItemClick(View view, int i, CategoryListBean.MaleBean maleBean) {
        FenLeiMaleFragment fenLeiMaleFragment = (FenLeiMaleFragment) this.target;
        KProperty<Object>[] properties = FenLeiMaleFragment.delegatedProperties;
        Intrinsics.checkNotNullParameter(fenLeiMaleFragment, "this$0");
        // Nothing happens unless rankAdapter is set. Any exception, such as a null category name,
        // is caught and printed, leaving earlier steps applied: the list refreshed and scrolled
        // but the category, page and data unchanged.
        try {
            RecyclerView.Adapter rankAdapter = fenLeiMaleFragment.rankAdapter;
            if (rankAdapter != null) {
                rankAdapter.notifyDataSetChanged();
                fenLeiMaleFragment.getBinding().rankList.scrollToPosition(i);
                String name = maleBean.name;
                Intrinsics.checkNotNullExpressionValue(name, "maleBean.name");
                fenLeiMaleFragment.categoryName = name;
                SubCategoryAdapter subCategoryAdapter = fenLeiMaleFragment.subCategoryAdapter;
                if (subCategoryAdapter != null) {
                    subCategoryAdapter.resetSelection();
                }
                // The page goes back to 0 before loading so results for the new category start
                // from the first page.
                fenLeiMaleFragment.page = 0;
                fenLeiMaleFragment.loadCategoryData();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public final void invoke(Object obj) {
        // Kind 0 forwards the snapshot's playback error to a player listener; every other kind
        // treats obj as an analytics observer and does not use target.
        switch (this.kind) {
            case 0:
                ((PlayerFacade.EventListener) obj).onPlayerError(((PlaybackSnapshot) this.target).playbackError);
                return;
            default:
                ((AnalyticsObserver) obj).onPlayerReleased();
                return;
        }
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (this.kind) {
            case 3:
                // Each result branch casts target and obj to the types for its kind and rejects a
                // null target before reading the result.
                FullBaseReadBookActivity fullBaseReadBookActivity = (FullBaseReadBookActivity) this.target;
                HandleFileContract.Result readResult = (HandleFileContract.Result) obj;
                int i = FullBaseReadBookActivity.INIT_MARKER;
                Intrinsics.checkNotNullParameter(fullBaseReadBookActivity, "this$0");
                // unit stays null unless a reload happens, so both a missing uri and no current
                // book in ReadAloudConfig end in the error message.
                Unit unit = null;
                if (readResult.uri != null) {
                    Objects.requireNonNull(ReadAloudConfig.INSTANCE);
                    Book book2 = ReadAloudConfig.book;
                    if (book2 != null) {
                        fullBaseReadBookActivity.getViewModel().reloadBook(book2);
                        unit = Unit.INSTANCE;
                    }
                }
                if (unit == null) {
                    ReadAloudConfig.INSTANCE.showMessage("没有权限访问");
                    return;
                }
                return;
            case 4:
                BgTextConfigDialog bgTextConfigDialog = (BgTextConfigDialog) this.target;
                HandleFileContract.Result bgResult = (HandleFileContract.Result) obj;
                KProperty<Object>[] bgProperties = BgTextConfigDialog.delegatedProperties;
                Intrinsics.checkNotNullParameter(bgTextConfigDialog, "this$0");
                // A null uri leaves the dialog unchanged.
                Uri uri = bgResult.uri;
                if (uri != null) {
                    // A uri whose string form equals the dialog's remoteUri opens a URL input
                    // dialog instead of reading a file.
                    if (Intrinsics.areEqual(uri.toString(), bgTextConfigDialog.remoteUri)) {
                        UrlInputDialogBuilder urlInputDialogBuilder = new UrlInputDialogBuilder(bgTextConfigDialog);
                        FragmentActivity requireActivity = bgTextConfigDialog.requireActivity();
                        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                        com.bumptech.glide.AppHelpers.alert(requireActivity, "输入地址", null, urlInputDialogBuilder);
                        return;
                    }
                    // The finally callback is attached after launch and always gets a fresh
                    // Job.JobHandler.
                    Job<Unit> bgTask = bgTextConfigDialog.launchInScope(bgTextConfigDialog, Dispatchers.getIO(), new BgConfigFileTask(bgTextConfigDialog, uri, null));
                    BgConfigTaskFinally bgFinally = new BgConfigTaskFinally(bgTextConfigDialog, null);
                    bgTask.finallyCallback = new Job.JobHandler(null, bgFinally);
                    return;
                }
                return;
            case 5:
                SpeakEngineDialog speakEngineDialog = (SpeakEngineDialog) this.target;
                HandleFileContract.Result engineResult = (HandleFileContract.Result) obj;
                KProperty<Object>[] engineProperties = SpeakEngineDialog.delegatedProperties;
                Intrinsics.checkNotNullParameter(speakEngineDialog, "this$0");
                Uri uri2 = engineResult.uri;
                if (uri2 != null) {
                    SpeakEngineViewModel engineViewModel = speakEngineDialog.getViewModel();
                    Objects.requireNonNull(engineViewModel);
                    // The file task runs through the view model's execute; success and finally
                    // handlers are attached to the returned job afterwards.
                    Job<Integer> engineTask = BaseViewModel.execute(engineViewModel, null, null, new SpeakEngineFileTask(engineViewModel, uri2, null), 3, null);
                    SpeakEngineFileSuccess engineSuccess = new SpeakEngineFileSuccess(engineViewModel, null);
                    engineTask.successCallback = new Job.Callback<>(null, engineSuccess);
                    SpeakEngineFileFinally engineFinally = new SpeakEngineFileFinally(engineViewModel, null);
                    engineTask.finallyCallback = new Job.JobHandler(null, engineFinally);
                    return;
                }
                return;
            case 6:
                BookSourceActivity bookSourceActivity = (BookSourceActivity) this.target;
                HandleFileContract.Result exportResult = (HandleFileContract.Result) obj;
                int i2 = BookSourceActivity.DEFAULT_TAB;
                Intrinsics.checkNotNullParameter(bookSourceActivity, "this$0");
                Uri uri3 = exportResult.uri;
                // Shows an export-success alert whose builder gets the saved uri; without a uri
                // nothing is shown.
                if (uri3 != null) {
                    com.bumptech.glide.AppHelpers.alert(bookSourceActivity, R.string.export_success, null, new ExportResultDialogBuilder(uri3, bookSourceActivity));
                    return;
                }
                return;
            case 7:
                WebViewActivity webViewActivity = (WebViewActivity) this.target;
                HandleFileContract.Result saveResult = (HandleFileContract.Result) obj;
                int i3 = WebViewActivity.INIT_MARKER;
                Intrinsics.checkNotNullParameter(webViewActivity, "this$0");
                Uri uri4 = saveResult.uri;
                if (uri4 != null) {
                    // The chosen uri is stored under saveDirKey before saving, so the location
                    // persists in the cache store; the image at imageUrl is then saved to that
                    // uri.
                    CacheStore cacheStore = CacheStore.get(webViewActivity);
                    String saveDirKey = webViewActivity.saveDirKey;
                    String uri5 = uri4.toString();
                    Intrinsics.checkNotNullExpressionValue(uri5, "uri.toString()");
                    cacheStore.put(saveDirKey, uri5);
                    WebViewModel webViewModel = webViewActivity.getViewModel();
                    String imageUrl = webViewActivity.imageUrl;
                    String uri6 = uri4.toString();
                    Intrinsics.checkNotNullExpressionValue(uri6, "uri.toString()");
                    webViewModel.saveImage(imageUrl, uri6);
                    return;
                }
                return;
            case 8:
                CoverConfigFragment coverConfigFragment = (CoverConfigFragment) this.target;
                SelectImageContract.Result coverResult = (SelectImageContract.Result) obj;
                int i4 = CoverConfigFragment.INIT_MARKER;
                Intrinsics.checkNotNullParameter(coverConfigFragment, "this$0");
                Uri uri7 = coverResult.uri;
                if (uri7 != null) {
                    // The request code picks the key: dayCoverRequest saves under defaultCover,
                    // darkCoverRequest under defaultCoverDark, and a null or other code does
                    // nothing.
                    Integer requestCode = coverResult.requestCode;
                    if (requestCode != null && requestCode.intValue() == coverConfigFragment.dayCoverRequest) {
                        // readUri reads the picked image and hands it to a saver bound to this
                        // fragment and key.
                        UriUtils.readUri(coverConfigFragment, uri7, new CoverImageSaver(coverConfigFragment, "defaultCover"));
                        return;
                    }
                    if (requestCode != null && requestCode.intValue() == coverConfigFragment.darkCoverRequest) {
                        UriUtils.readUri(coverConfigFragment, uri7, new CoverImageSaver(coverConfigFragment, "defaultCoverDark"));
                        return;
                    }
                    return;
                }
                return;
            case 9:
                ThemeConfigFragment themeConfigFragment = (ThemeConfigFragment) this.target;
                SelectImageContract.Result themeResult = (SelectImageContract.Result) obj;
                int i7 = ThemeConfigFragment.INIT_MARKER;
                Intrinsics.checkNotNullParameter(themeConfigFragment, "this$0");
                Uri uri8 = themeResult.uri;
                if (uri8 != null) {
                    // Same dispatch for backgrounds: the day request saves under backgroundImage
                    // with a day applier, the night request under backgroundImageNight with a
                    // night applier, and other codes do nothing.
                    Integer themeRequestCode = themeResult.requestCode;
                    if (themeRequestCode != null && themeRequestCode.intValue() == themeConfigFragment.dayBackgroundRequest) {
                        UriUtils.readUri(themeConfigFragment, uri8, new BackgroundImageSaver(themeConfigFragment, "backgroundImage", new DayBackgroundApplier(themeConfigFragment)));
                        return;
                    }
                    if (themeRequestCode != null && themeRequestCode.intValue() == themeConfigFragment.nightBackgroundRequest) {
                        UriUtils.readUri(themeConfigFragment, uri8, new BackgroundImageSaver(themeConfigFragment, "backgroundImageNight", new NightBackgroundApplier(themeConfigFragment)));
                        return;
                    }
                    return;
                }
                return;
            default:
                // Every kind outside 3 to 9 lands here, so target must be an RssSortActivity and
                // obj an ActivityResult.
                RssSortActivity rssSortActivity = (RssSortActivity) this.target;
                ActivityResult activityResult = (ActivityResult) obj;
                int i10 = RssSortActivity.INIT_MARKER;
                Intrinsics.checkNotNullParameter(rssSortActivity, "this$0");
                // Only on RESULT_OK is the sort data reloaded from the
                // activity's intent.
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    RssSortViewModel rssViewModel = rssSortActivity.getViewModel();
                    Intent intent = rssSortActivity.getIntent();
                    Intrinsics.checkNotNullExpressionValue(intent, "intent");
                    // The activity's own launch intent is passed back into initData together with
                    // a callback bound to the activity.
                    rssViewModel.initData(intent, new SortLoadedCallback(rssSortActivity));
                    return;
                }
                return;
        }
    }
}
