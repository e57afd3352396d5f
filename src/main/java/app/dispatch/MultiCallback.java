/*
 * Gathers many callback bodies behind one class, each working on the stored `payload`. Those
 * bodies cover config parsing for an Observable, category clicks, window-alpha animation, settings
 * switches, future completion, codec scoring, player listener events and file-picker results. A
 * few interface methods branch on `kind`, so one interface can serve several screens. Each
 * instance is created with the payload and kind that fit the single interface it is registered
 * with. A wrong pairing fails at the cast.
 */
package app.dispatch;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;

import androidx.activity.result.ActivityResultCallback;
import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import codec.CodecEntry;
import codec.CodecSelector;

import com.example.flutter_utilapp.R;
import com.umeng.analytics.MobclickAgent;

import playerutil.ListenerGroup;

import config.ExportErrorTask;
import config.ExportSuccessTask;
import config.ExportTask;

import com.alibaba.fastjson.JSON;
import com.google.common.util.concurrent.ListenableFuture;

import coroutine.Job;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.regex.Pattern;

import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

import kotlinx.coroutines.Dispatchers;

import app.mediasource.MediaFormat;
import app.mediasource.PlaybackError;
import app.mediasource.PlaybackSnapshot;

import mediasource.PlaybackHost;
import mediasource.PlayerCore;

import rsssource.ExportAction;

import uni.UNIDF2211E.App;
import uni.UNIDF2211E.base.BaseActivity;
import uni.UNIDF2211E.base.BaseDialogFragment;
import uni.UNIDF2211E.data.bean.CategoryListBean;
import uni.UNIDF2211E.data.bean.ConfigBean;
import uni.UNIDF2211E.help.ReadBookConfig;
import uni.UNIDF2211E.ui.adapter.TuiJianAdapter;
import uni.UNIDF2211E.ui.association.ImportBookSourceDialog;
import uni.UNIDF2211E.ui.book.read.config.BgTextConfigDialog;
import uni.UNIDF2211E.ui.book.read.config.ReadSettingDialog;
import uni.UNIDF2211E.ui.book.source.manage.BookSourceActivity;
import uni.UNIDF2211E.ui.config.ReadSettingActivity;
import uni.UNIDF2211E.ui.config.SettingActivity;
import uni.UNIDF2211E.ui.document.HandleFileContract;
import uni.UNIDF2211E.ui.main.fenlei.FenLeiChildActivity;
import uni.UNIDF2211E.ui.main.fenlei.FenLeiFragment;
import uni.UNIDF2211E.ui.main.fenlei.RankTopMaleAdapter;
import uni.UNIDF2211E.ui.rss.source.manage.RssSourceActivity;
import uni.UNIDF2211E.widget.SwitchButton;

import pg.ToastUtils;

import util.AlphaAnimator;
import util.DisplayUtils;
import util.PreferenceUtils;
import util.UriUtils;

import utils.ImportDialogLauncher;
import utils.MoreConfigStore;

/**
 * One object serves many callback interfaces. Each method casts `payload` to the type that its own
 * registration expects. Only `onCheckedChanged`, `attachCompleter` and `onActivityResult` read
 * `kind`, and they use different value sets: 0, 1 or other for the switch, and 7, 8 or other
 * for results.
 */
public final class MultiCallback implements CallbackToFutureAdapter.Resolver, ListenerGroup.Event, CodecSelector.ScoreProvider, AlphaAnimator.OnAlphaListener, ObservableOnSubscribe, ActivityResultCallback, TuiJianAdapter.Listener, RankTopMaleAdapter.OnRankMaleItemClickListener, SwitchButton.SwitchChangeListener {
    /**
     * The object each callback acts on. Its type depends on the method called and on `kind`, for
     * example a JSON string, a fragment, an activity, a future or a media format.
     */
    public final Object payload;
    /** Selects which of the merged callback bodies runs. */
    public final int kind;

    /**
     * Parses the payload string as one ConfigBean, then emits it once and completes. If parsing
     * throws, RxJava's create operator delivers the exception as onError instead of an item.
     */
    @Override
    public final void subscribe(ObservableEmitter emitter) {
        ConfigBean configBean = (ConfigBean) JSON.parseObject((String) this.payload, ConfigBean.class);
        emitter.onNext(configBean);
        emitter.onComplete();
    }

    /**
     * Opens the child category screen for the clicked category. The child screen receives the
     * category's name and gender as the "name" and "gender" extras.
     */
    @Override
    public final void onItemClick(View view, int position, CategoryListBean.MaleBean maleBean) {
        FenLeiFragment fenLeiFragment = (FenLeiFragment) this.payload;
        KProperty<Object>[] delegatedProperties = FenLeiFragment.delegatedProperties;
        Intent intent = new Intent(fenLeiFragment.requireContext(), FenLeiChildActivity.class);
        intent.putExtra("name", maleBean.name);
        // The category's own gender, that of the list it came in.
        intent.putExtra("gender", maleBean.gender);
        fenLeiFragment.startActivity(intent);
    }

    /**
     * Maps animation progress `f` to window alpha. With the cover not shown, the value is
     * mirrored: if animationScale + animationAlpha is 1.0 and f is 0.3, the window alpha becomes
     * 0.7. With the cover shown, f is used as is, so the alpha is 0.3.
     */
    @Override
    public final void onAlphaChanged(float f) {
        BaseActivity baseActivity = (BaseActivity) this.payload;
        int defaultValue = BaseActivity.DEFAULT_VALUE;
        float alpha = !baseActivity.isCoverShown ? (baseActivity.animationScale + baseActivity.animationAlpha) - f : f;
        WindowManager.LayoutParams attributes = baseActivity.getWindow().getAttributes();
        attributes.alpha = alpha;
        baseActivity.getWindow().setAttributes(attributes);
        // The dim-behind flag is added on every frame. Adding a flag that is already set leaves
        // the window flags unchanged.
        baseActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Kind 0 saves the text-selection switch and broadcasts the new value. Kind 1 saves the
     * mouse-wheel paging switch. Any other kind records an analytics event, saves the
     * transparent-status-bar switch and asks the settings screen to recreate.
     */
    @Override
    public final void onCheckedChanged(boolean checked) {
        switch (this.kind) {
            case 0:
                ReadSettingDialog readSettingDialog = (ReadSettingDialog) this.payload;
                KProperty<Object>[] dialogProperties = ReadSettingDialog.delegatedProperties;
                // The preference is written before the "selectText" event is posted with the same
                // boolean.
                DisplayUtils.putPrefBoolean(readSettingDialog, "selectText", checked);
                com.jeremyliao.liveeventbus.LiveEventBus.get("selectText").post(Boolean.valueOf(checked));
                return;
            case 1:
                ReadSettingActivity readSettingActivity = (ReadSettingActivity) this.payload;
                int defaultValue = ReadSettingActivity.DEFAULT_VALUE2;
                MoreConfigStore.putPrefBoolean(readSettingActivity, "mouseWheelPage", checked);
                return;
            default:
                SettingActivity settingActivity = (SettingActivity) this.payload;
                int defaultCode = SettingActivity.DEFAULT_CODE;
                App.Companion appCompanion = App.Companion;
                // The analytics event value is the string "true" or "false".
                MobclickAgent.onEvent(App.instance, "MY_SETTINGS_STATUS_CLICK", String.valueOf(checked));
                MoreConfigStore.putPrefBoolean(settingActivity, "transparentStatusBar", checked);
                // Recreation is requested only after the new preference value has been stored.
                settingActivity.postRecreateEvent();
                return;
        }
    }

    public MultiCallback(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Kind 0 treats the payload as a camera control. Every other kind treats it as a
     * ListenableFuture. In both cases the completer is passed along, and that call's result is
     * returned.
     */
    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (this.kind) {
            case 0:
                return Camera2CameraControl.f((Camera2CameraControl) this.payload, completer);
            default:
                return Futures.a((ListenableFuture) this.payload, completer);
        }
    }

    /**
     * Scores a codec for the track format held in `payload`. It returns 1 if the codec supports
     * the format and 0 if it does not. It returns -1 when the capability query throws
     * QueryException, so a failed query ranks below an unsupported codec.
     */
    @Override
    public int getScore(Object obj) {
        int score;
        MediaFormat trackFormat = (MediaFormat) this.payload;
        CodecEntry codecEntry = (CodecEntry) obj;
        Pattern pattern = CodecSelector.PATTERN;
        try {
            score = codecEntry.supports(trackFormat) ? 1 : 0;
        } catch (CodecSelector.QueryException e) {
            score = -1;
        }
        return score;
    }

    /**
     * Notifies the listener `obj` that the playback state was updated. No arguments are passed, so
     * the listener must read the state it needs itself.
     */
    @Override
    public void invoke(Object obj) {
        PlaybackSnapshot playbackSnapshot = (PlaybackSnapshot) this.payload;
        PlaybackHost.Listener listener = (PlaybackHost.Listener) obj;
        int defaultValue = PlayerCore.DEFAULT_VALUE;
        PlaybackError playbackError = playbackSnapshot.playbackError;
        listener.onStateUpdated();
    }

    /**
     * Handles a file-picker result. Kind 7 exports the reading config, kind 8 imports book
     * sources, and any other kind exports RSS sources. In each case a null uri, as when nothing
     * was chosen, ends the call silently.
     */
    @Override
    public void onActivityResult(Object obj) {
        switch (this.kind) {
            case 7:
                BgTextConfigDialog bgTextConfigDialog = (BgTextConfigDialog) this.payload;
                HandleFileContract.Result result = (HandleFileContract.Result) obj;
                KProperty<Object>[] dialogProperties = BgTextConfigDialog.delegatedProperties;
                Uri uri = result.uri;
                if (uri != null) {
                    ReadBookConfig readBookConfig = ReadBookConfig.INSTANCE;
                    // A blank config name falls back to `exportFileName`. Otherwise the name is
                    // followed by ".zip".
                    String fileName = StringsKt.isBlank(readBookConfig.getConfig().getName()) ? bgTextConfigDialog.exportFileName : readBookConfig.getConfig().getName() + ".zip";
                    // The export runs on the IO dispatcher. Success and error handlers are
                    // attached to the returned job afterwards, and both get the dialog; the
                    // success handler also gets the file name.
                    Job coroutine = bgTextConfigDialog.launchInScope(bgTextConfigDialog, Dispatchers.getIO(), new ExportTask(bgTextConfigDialog, uri, fileName, null));
                    ExportSuccessTask successTask = new ExportSuccessTask(bgTextConfigDialog, fileName, null);
                    coroutine.successCallback = new Job.Callback<>(null, successTask);
                    ExportErrorTask errorTask = new ExportErrorTask(bgTextConfigDialog, null);
                    coroutine.errorCallback = new Job.Callback<>(null, errorTask);
                    return;
                }
                return;
            case 8:
                BookSourceActivity bookSourceActivity = (BookSourceActivity) this.payload;
                HandleFileContract.Result sourceResult = (HandleFileContract.Result) obj;
                int sourceDefault = BookSourceActivity.DEFAULT_VALUE;
                Uri sourceUri = sourceResult.uri;
                if (sourceUri != null) {
                    try {
                        // The whole file is read as text before the import dialog is shown. Any
                        // exception, from reading or from building the dialog, becomes a toast
                        // that starts with "readTextError:".
                        ImportDialogLauncher.show(bookSourceActivity, new ImportBookSourceDialog(UriUtils.readText(bookSourceActivity, sourceUri), false));
                        return;
                    } catch (Exception e) {
                        ToastUtils.showToast(bookSourceActivity, "readTextError:" + e.getLocalizedMessage());
                        return;
                    }
                }
                return;
            default:
                RssSourceActivity rssSourceActivity = (RssSourceActivity) this.payload;
                HandleFileContract.Result rssResult = (HandleFileContract.Result) obj;
                int rssDefault = RssSourceActivity.DEFAULT_VALUE;
                Uri rssUri = rssResult.uri;
                if (rssUri != null) {
                    // Confirms the export with an alert. The chosen uri and the activity go to
                    // ExportAction, which is used when the alert is acted on.
                    com.bumptech.glide.AppHelpers.alert(rssSourceActivity, R.string.export_success, null, new ExportAction(rssUri, rssSourceActivity));
                    return;
                }
                return;
        }
    }
}
