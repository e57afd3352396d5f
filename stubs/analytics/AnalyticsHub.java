// Stand-in for the player's analytics collector (a renamed ExoPlayer class): records when each kind of source and DRM event last happened.
package analytics;

import android.os.SystemClock;
import android.util.SparseArray;

import java.io.IOException;

import source.LoadData;
import source.LoadInfo;
import source.PlayableSource;
import source.SourceEventListener;

/**
 * Keeps only the latest time, window index and period id for each event code. The source and DRM
 * callbacks pass their code to record(), which stamps SystemClock.elapsedRealtime() and overwrites
 * any earlier eventTimes entry for that code. Load infos, load data, errors and DRM states are
 * dropped.
 */
public class AnalyticsHub implements SourceEventListener, com.google.android.exoplayer2.drm.DrmSessionEventListener {
    public static final int EVENT_LOAD_STARTED = 1000;
    public static final int EVENT_LOAD_COMPLETED = 1001;
    public static final int EVENT_LOAD_CANCELED = 1002;
    public static final int EVENT_LOAD_ERROR = 1003;
    public static final int EVENT_FORMAT_CHANGED = 1004;
    public static final int EVENT_DRM_KEYS_LOADED = 1023;
    public static final int EVENT_DRM_SESSION_MANAGER_ERROR = 1024;
    public static final int EVENT_DRM_KEYS_RESTORED = 1025;
    public static final int EVENT_DRM_KEYS_REMOVED = 1026;
    public static final int EVENT_DRM_SESSION_RELEASED = 1027;
    public static final int EVENT_DRM_SESSION_ACQUIRED = 1028;

    public final SparseArray<AnalyticsObserver.EventTime> eventTimes = new SparseArray<>();

    private void record(int event, int windowIndex, PlayableSource.PeriodId periodId) {
        eventTimes.put(event, new AnalyticsObserver.EventTime(SystemClock.elapsedRealtime(), windowIndex, periodId));
    }

    @Override
    public void onLoadStarted(int windowIndex, PlayableSource.PeriodId periodId, LoadInfo loadInfo, LoadData loadData) {
        record(EVENT_LOAD_STARTED, windowIndex, periodId);
    }

    @Override
    public void onLoadCompleted(int windowIndex, PlayableSource.PeriodId periodId, LoadInfo loadInfo, LoadData loadData) {
        record(EVENT_LOAD_COMPLETED, windowIndex, periodId);
    }

    @Override
    public void onLoadCanceled(int windowIndex, PlayableSource.PeriodId periodId, LoadInfo loadInfo, LoadData loadData) {
        record(EVENT_LOAD_CANCELED, windowIndex, periodId);
    }

    @Override
    public void onLoadError(int windowIndex, PlayableSource.PeriodId periodId, LoadInfo loadInfo, LoadData loadData, IOException error, boolean wasCanceled) {
        record(EVENT_LOAD_ERROR, windowIndex, periodId);
    }

    @Override
    public void onFormatChanged(int windowIndex, PlayableSource.PeriodId periodId, LoadData loadData) {
        record(EVENT_FORMAT_CHANGED, windowIndex, periodId);
    }

    @Override
    public void onDrmSessionAcquired(int windowIndex, PlayableSource.PeriodId periodId, int state) {
        record(EVENT_DRM_SESSION_ACQUIRED, windowIndex, periodId);
    }

    @Override
    public void onDrmSessionManagerError(int windowIndex, PlayableSource.PeriodId periodId, Exception error) {
        record(EVENT_DRM_SESSION_MANAGER_ERROR, windowIndex, periodId);
    }

    @Override
    public void onDrmKeysRestored(int windowIndex, PlayableSource.PeriodId periodId) {
        record(EVENT_DRM_KEYS_RESTORED, windowIndex, periodId);
    }

    @Override
    public void onDrmKeysRemoved(int windowIndex, PlayableSource.PeriodId periodId) {
        record(EVENT_DRM_KEYS_REMOVED, windowIndex, periodId);
    }

    @Override
    public void h() {
    }

    @Override
    public void onDrmSessionReleased(int windowIndex, PlayableSource.PeriodId periodId) {
        record(EVENT_DRM_SESSION_RELEASED, windowIndex, periodId);
    }

    @Override
    public void onDrmKeysLoaded(int windowIndex, PlayableSource.PeriodId periodId) {
        record(EVENT_DRM_KEYS_LOADED, windowIndex, periodId);
    }
}
