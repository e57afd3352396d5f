/*
 * Adapts one object to several unrelated callback interfaces, picking behaviour from the callback
 * invoked, the kind given at construction and the target it casts. Each branch casts target to the
 * type it expects, so a target paired with the wrong kind fails with ClassCastException. convert
 * decodes an HTTP response body to text by trying charset sources in a fixed order.
 * onCheckedChanged stores a setting and broadcasts it, and onActivityResult handles results
 * returned to the read, settings and file-handling activities. invoke forwards playback events,
 * and toggleFlag flips the direction flag that MultiListener.onAlphaChanged reads.
 */
package app.mediasource;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Objects;

import kotlin.Unit;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import retrofit2.Converter;

import analytics.PlaybackEventListener;
import app.api.AppConfig;
import app.ui.read.RefreshContentTask;
import backup.BackupPathErrorTask;
import backup.BackupPathSuccessTask;
import backup.BackupPathTask;
import backup.BackupUriErrorTask;
import backup.BackupUriSuccessTask;
import backup.BackupUriTask;
import coroutine.Job;
import encoding.CharsetDetector;
import encoding.EncodingConverter;
import model.ReadAloudConfig;
import playerutil.ListenerGroup;
import text.Bom;
import uni.UNIDF2211E.App;
import uni.UNIDF2211E.base.BaseFragment;
import uni.UNIDF2211E.base.BaseViewModel;
import uni.UNIDF2211E.ui.book.read.FullBaseReadBookActivity;
import uni.UNIDF2211E.ui.book.read.ReadBookActivity;
import uni.UNIDF2211E.ui.book.read.ReadBookViewModel;
import uni.UNIDF2211E.ui.book.read.config.ReadSettingDialog;
import uni.UNIDF2211E.ui.config.MoreSettingActivity;
import uni.UNIDF2211E.ui.config.ReadSettingActivity;
import uni.UNIDF2211E.ui.config.SettingActivity;
import uni.UNIDF2211E.ui.document.HandleFileActivity;
import uni.UNIDF2211E.ui.document.HandleFileContract;
import uni.UNIDF2211E.ui.main.fenlei.RankTopFeMaleAdapter;
import uni.UNIDF2211E.widget.SwitchButton;
import util.AlphaAnimator;
import util.DisplayUtils;
import util.UriUtils;
import utils.MoreConfigStore;

public final class ListenerAdapter implements ListenerGroup.Event, AlphaAnimator.OnFinishListener, Converter, ActivityResultCallback, RankTopFeMaleAdapter.OnRankFemaleItemClickListener, SwitchButton.SwitchChangeListener {
    /**
     * Picks the branch inside onCheckedChanged, invoke and onActivityResult; each of these
     * callbacks checks it against its own set of values.
     */
    public final int kind;
    public final Object target;

    @Override
    public void toggleFlag() {
        // Flipping forward makes later MultiListener.onAlphaChanged calls on the same fragment
        // mirror the animated value.
        BaseFragment baseFragment = (BaseFragment) this.target;
        baseFragment.forward = !baseFragment.forward;
    }

    @Override
    public Object convert(Object obj) throws IOException {
        EncodingConverter converter = (EncodingConverter) this.target;
        ResponseBody responseBody = (ResponseBody) obj;
        byte[] bytes = responseBody.bytes();
        boolean hasBom;
        // A leading UTF-8 byte order mark is dropped before any decoding, so it never appears in
        // the text; for example, a 10-byte body starting with the mark leaves 7 bytes.
        if (bytes.length > 3) {
            byte[] bom = Bom.UTF8;
            hasBom = bytes[0] == bom[0] && bytes[1] == bom[1] && bytes[2] == bom[2];
        } else {
            hasBom = false;
        }
        if (hasBom) {
            byte[] stripped = new byte[bytes.length - 3];
            System.arraycopy(bytes, 3, stripped, 0, bytes.length - 3);
            bytes = stripped;
        }
        // A bad or unsupported name makes Charset.forName throw; the exception is swallowed so the
        // next source is tried.
        if (!TextUtils.isEmpty(converter.charsetName)) {
            try {
                return new String(bytes, Charset.forName(converter.charsetName));
            } catch (Exception ignored) {
            }
        }
        // Used only when the server declared a charset; a bare media type falls through.
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            Charset charset = contentType.charset();
            if (charset != null) {
                return new String(bytes, charset);
            }
        }
        String encoding = null;
        try {
            // Any failure in parsing or substring extraction here is swallowed and leaves encoding
            // null, which sends the bytes to the detector.
            Document document = Jsoup.parse(new String(bytes, "UTF-8"));
            // The first node is checked for an XML declaration. For one containing encoding="GBK",
            // the text from the word encoding is cut between its first pair of double quotes,
            // giving GBK. A match at index 0 is not taken and falls through to the meta tags.
            int indexOf = document.childNode(0).toString().indexOf("encoding");
            if (indexOf > 0) {
                String declaration = document.childNode(0).toString().substring(indexOf);
                int start = declaration.indexOf('\"') + 1;
                encoding = declaration.substring(start, declaration.indexOf('\"', start));
            } else {
                // The first meta tag that yields a non-empty charset wins and ends the loop; a
                // charset attribute is used as it stands.
                Iterator<Element> it = document.getElementsByTag("meta").iterator();
                while (it.hasNext()) {
                    Element meta = it.next();
                    String content = meta.attr("content");
                    String httpEquiv = meta.attr("http-equiv");
                    String metaCharset = meta.attr("charset");
                    // A meta tag with no charset attribute counts only if http-equiv is
                    // content-type. For "text/html; charset=gbk", skipping "charset" plus one
                    // character leaves "gbk". Without "charset", the text after the first ';' is
                    // used; a content of only a media type, such as "text/html", names none.
                    if (metaCharset.isEmpty() || TextUtils.isEmpty(metaCharset)) {
                        if (!httpEquiv.toLowerCase().equals("content-type")) {
                            continue;
                        }
                        if (content.toLowerCase().contains("charset")) {
                            metaCharset = content.substring(content.toLowerCase().indexOf("charset") + 8);
                        } else {
                            metaCharset = content.contains(";") ? content.substring(content.toLowerCase().indexOf(";") + 1) : "";
                        }
                        if (TextUtils.isEmpty(metaCharset)) {
                            continue;
                        }
                    }
                    encoding = metaCharset;
                    break;
                }
            }
        } catch (Exception ignored) {
        }
        // Reached only when no earlier source named a charset.
        if (encoding == null) {
            // guess the charset from at most the first 2000 bytes
            int length = bytes.length;
            // For example, a 5,000-byte body samples its first 2,000 bytes, while a 300-byte body
            // samples all 300.
            int sampleLength = 2000;
            if (length <= 2000) {
                sampleLength = bytes.length;
            }
            byte[] sample = new byte[sampleLength];
            System.arraycopy(bytes, 0, sample, 0, sampleLength);
            CharsetDetector charsetDetector = new CharsetDetector();
            // The detector returns an index into CHARSET_NAMES, which gives the name.
            String detected = CharsetDetector.CHARSET_NAMES[charsetDetector.detect(sample)];
            // a leading 0xFF byte marks little-endian UTF-16
            encoding = "Unicode".equals(detected) && sample[0] == -1 ? "UTF-16LE" : detected;
        }
        // A name taken from the page that Java does not know throws here, out of convert, because
        // this call is not guarded.
        return new String(bytes, Charset.forName(encoding));
    }

    @Override
    public void onCheckedChanged(boolean checked) {
        // Each kind stores the new switch value under its own preference key. Kind 1 and the
        // default kind also post on an event bus so open screens can react.
        switch (this.kind) {
            case 0:
                ReadSettingDialog readSettingDialog = (ReadSettingDialog) this.target;
                App app = App.instance;
                // The application instance must exist for the analytics event; a null instance
                // throws before anything is stored.
                Objects.requireNonNull(app);
                MobclickAgent.onEvent(app, "SETTINGS_READ_VOLUME", String.valueOf(checked));
                DisplayUtils.putPrefBoolean(readSettingDialog, "volumeKeyPage", checked);
                return;
            case 1:
                MoreSettingActivity moreSettingActivity = (MoreSettingActivity) this.target;
                MoreConfigStore.putPrefBoolean(moreSettingActivity, "selectText", checked);
                LiveEventBus.get("selectText").post(Boolean.valueOf(checked));
                return;
            default:
                ReadSettingActivity readSettingActivity = (ReadSettingActivity) this.target;
                MoreConfigStore.putPrefBoolean(readSettingActivity, "autoChangeSource", checked);
                // upConfig is posted with TRUE whatever the switch value; the new value reaches
                // readers only through the stored preference.
                LiveEventBus.get("upConfig").post(Boolean.TRUE);
                return;
        }
    }

    @Override
    public void invoke(Object obj) {
        // Kind 0 passes the target snapshot's playback parameters to each listener. Any other kind
        // reports a processed seek, so obj must then be a PlaybackEventListener.
        switch (this.kind) {
            case 0:
                PlaybackSnapshot playbackState = (PlaybackSnapshot) this.target;
                ((PlayerFacade.EventListener) obj).onPlaybackParametersChanged(playbackState.playbackParameters);
                return;
            default:
                ((PlaybackEventListener) obj).onSeekProcessed();
                return;
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        Unit unit;
        // Kind 4 takes a result returned to the read activity, kind 5 a location chosen from
        // settings, and any other kind a picked document URI.
        switch (this.kind) {
            case 4:
                FullBaseReadBookActivity readBookActivity = (ReadBookActivity) this.target;
                ActivityResult activityResult = (ActivityResult) obj;
                // A cancelled or null result does nothing.
                if (activityResult != null && activityResult.getResultCode() == Activity.RESULT_OK) {
                    // A rule was saved: the rules are read anew for the redraw.
                    ReadAloudConfig.cachedRules = null;
                    ReadBookViewModel viewModel = readBookActivity.getViewModel();
                    // Reloads the current content through the view model, so the redraw uses the
                    // rules read anew.
                    BaseViewModel.execute(viewModel, null, null, new RefreshContentTask(null), 3, null);
                    return;
                }
                return;
            case 5:
                SettingActivity settingActivity = (SettingActivity) this.target;
                HandleFileContract.Result handleResult = (HandleFileContract.Result) obj;
                Uri uri = handleResult.uri;
                // A null URI, as from a cancelled pick, does nothing.
                if (uri != null) {
                    // Content URIs are stored as their full string and handed to the URI backup
                    // task. Other URIs use their file path, and one without a path is ignored. The
                    // success and error callbacks are set on each job after it is launched.
                    if (UriUtils.isContentScheme(uri)) {
                        AppConfig.INSTANCE.setBackupPath(uri.toString());
                        Job uriJob = Job.ScopeLauncher.launch(null, null, new BackupUriTask(uri, null), 3);
                        uriJob.successCallback = new Job.Callback<>(null, new BackupUriSuccessTask(null));
                        uriJob.errorCallback = new Job.Callback<>(null, new BackupUriErrorTask(settingActivity, null));
                    } else {
                        String path = uri.getPath();
                        if (path != null) {
                            AppConfig.INSTANCE.setBackupPath(path);
                            Job pathJob = Job.ScopeLauncher.launch(null, null, new BackupPathTask(path, null), 3);
                            pathJob.successCallback = new Job.Callback<>(null, new BackupPathSuccessTask(null));
                            pathJob.errorCallback = new Job.Callback<>(null, new BackupPathErrorTask(settingActivity, null));
                        }
                    }
                }
                return;
            default:
                HandleFileActivity handleFileActivity = (HandleFileActivity) this.target;
                Uri pickedUri = (Uri) obj;
                if (pickedUri != null) {
                    if (UriUtils.isContentScheme(pickedUri)) {
                        // Persisting the permission keeps access to the document across app
                        // restarts; non-content URIs get no grant.
                        handleFileActivity.getContentResolver().takePersistableUriPermission(pickedUri, 3);
                    }
                    Intent data = new Intent().setData(pickedUri);
                    handleFileActivity.finishWithResult(data);
                    unit = Unit.INSTANCE;
                } else {
                    unit = null;
                }
                // unit is null only when no URI was picked, so a cancelled pick closes the
                // activity without a result.
                if (unit == null) {
                    handleFileActivity.finish();
                    return;
                }
                return;
        }
    }

    public ListenerAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
