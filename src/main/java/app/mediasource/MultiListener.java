package app.mediasource;

import android.content.Intent;
import android.net.Uri;
import android.view.WindowManager;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.SearchView;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.Objects;

import kotlin.Unit;

import analytics.PlaybackEventListener;
import app.api.AppConfig;
import playerutil.ListenerGroup;
import scan.FrameAnalyzer;
import uni.UNIDF2211E.base.BaseFragment;
import uni.UNIDF2211E.ui.book.changesource.ChangeChapterSourceDialog;
import uni.UNIDF2211E.ui.book.read.ReadBookActivity;
import uni.UNIDF2211E.ui.config.SettingActivity;
import uni.UNIDF2211E.ui.document.HandleFileActivity;
import uni.UNIDF2211E.ui.document.HandleFileContract;
import util.AlphaAnimator;
import util.UriUtils;

/**
 * Same scheme as ListenerAdapter: `kind` selects the behaviour, and `target` must be of the type
 * that behaviour casts to.
 */
public final class MultiListener implements ListenerGroup.Event, PlayerInternal.UpdateListener, ImageAnalysis.Analyzer, AlphaAnimator.OnAlphaListener, SearchView.OnCloseListener, ActivityResultCallback {
    public final int kind;
    public final Object target;

    @Override
    public final void analyze(ImageProxy imageProxy) {
        FrameAnalyzer analyzer;
        com.king.zxing.b_2 cameraScan = (com.king.zxing.b_2) this.target;
        if (cameraScan.i && !cameraScan.j && (analyzer = cameraScan.h) != null) {
            cameraScan.k.postValue(analyzer.analyze(imageProxy, cameraScan.o));
        }
        // The frame is closed on every path, since CameraX delivers no further frames to the
        // analyzer until the current one is closed.
        imageProxy.close();
    }


    @Override
    public final void onAlphaChanged(float value) {
        BaseFragment baseFragment = (BaseFragment) this.target;
        // Running backwards mirrors the value within the same range. With alphaFrom 1.0, alphaTo
        // 0.5 and value 0.6, the window gets 0.9.
        if (!baseFragment.forward) {
            value = (baseFragment.alphaFrom + baseFragment.alphaTo) - value;
        }
        WindowManager.LayoutParams attributes = baseFragment.requireActivity().getWindow().getAttributes();
        attributes.alpha = value;
        baseFragment.requireActivity().getWindow().setAttributes(attributes);
        // Flag 2 is FLAG_DIM_BEHIND.
        baseFragment.requireActivity().getWindow().addFlags(2);
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                PlaybackSnapshot playbackState = (PlaybackSnapshot) this.target;
                ((PlayerFacade.EventListener) obj).onIsPlayingChanged(PlayerImpl.isPlaying(playbackState));
                return;
            default:
                ((PlaybackEventListener) obj).onRenderedFirstFrame();
                return;
        }
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (this.kind) {
            case 6:
                ReadBookActivity readBookActivity = (ReadBookActivity) this.target;
                ActivityResult activityResult = (ActivityResult) obj;
                // "upConfig" is posted on every OK result. An OK result must carry data, or
                // requireNonNull throws.
                if (activityResult != null && activityResult.getResultCode() == -1) {
                    LiveEventBus.get("upConfig").post(Boolean.TRUE);
                    Intent data = activityResult.getData();
                    Objects.requireNonNull(data);
                    if (data.getBooleanExtra("SET_NIGHT_MASK", false)) {
                        readBookActivity.updateCoverVisibility();
                    }
                    Intent data2 = activityResult.getData();
                    Objects.requireNonNull(data2);
                    if (data2.getBooleanExtra("UP_MENU", false)) {
                        readBookActivity.getReadMenu().refreshMenu();
                    }
                    Intent data3 = activityResult.getData();
                    Objects.requireNonNull(data3);
                    if (data3.getBooleanExtra("UP_PAGE_ANIM", false)) {
                        readBookActivity.upPageAnim();
                    }
                    Intent data4 = activityResult.getData();
                    Objects.requireNonNull(data4);
                    if (data4.getBooleanExtra("SET_ORIENTATION", false)) {
                        readBookActivity.applyScreenOrientation();
                    }
                    Intent data5 = activityResult.getData();
                    Objects.requireNonNull(data5);
                    // recreate runs last, so the updates above are issued before the activity is
                    // rebuilt.
                    if (data5.getBooleanExtra("RECREATE", false)) {
                        readBookActivity.recreate();
                        return;
                    }
                    return;
                }
                return;
            case 7:
                SettingActivity settingActivity = (SettingActivity) this.target;
                HandleFileContract.Result handleResult = (HandleFileContract.Result) obj;
                Uri uri = handleResult.uri;
                if (uri != null) {
                    AppConfig appConfig = AppConfig.INSTANCE;
                    appConfig.setBooksUrl(uri.toString());
                    // Shows the value read back from AppConfig, with an empty string when it is
                    // null.
                    settingActivity.getBinding().tvBooksUri.setText(appConfig.getBooksUrl() == null ? "" : appConfig.getBooksUrl());
                    return;
                }
                return;
            default:
                HandleFileActivity handleFileActivity = (HandleFileActivity) this.target;
                Uri pickedUri = (Uri) obj;
                Unit unit = null;
                if (pickedUri != null) {
                    if (UriUtils.isContentScheme(pickedUri)) {
                        handleFileActivity.getContentResolver().takePersistableUriPermission(pickedUri, 3);
                    }
                    Intent resultData = new Intent().setData(pickedUri);
                    handleFileActivity.finishWithResult(resultData);
                    unit = Unit.INSTANCE;
                }
                // A null pick finishes the activity without a result. Otherwise finishWithResult
                // has already closed it.
                if (unit == null) {
                    handleFileActivity.finish();
                    return;
                }
                return;
        }
    }

    @Override
    public final boolean onClose() {
        ChangeChapterSourceDialog changeChapterSourceDialog = (ChangeChapterSourceDialog) this.target;
        changeChapterSourceDialog.getBinding().toolBar.setTitle(changeChapterSourceDialog.getViewModel().bookName);
        return false;
    }

    public MultiListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
