// Stand-in for the player's base media source (a renamed ExoPlayer class): keeps its callers and listeners.
package source;

import android.os.Handler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.mediasource.MediaTimeline;
import upstream.TransferObserver;

public abstract class AbstractSource implements PlayableSource {
    public final List<Caller> callers = new ArrayList<>();
    public final HashSet<Caller> enabledCallers = new HashSet<>();
    public final SourceEventListener.Dispatcher eventDispatcher = new SourceEventListener.Dispatcher();
    public final com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher drmEventDispatcher = new com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher();
    public MediaTimeline timeline = MediaTimeline.EMPTY;

    /** Starts the source's own work; refreshSourceInfo reports its timeline. */
    protected abstract void prepareSourceInternal(TransferObserver transferListener);

    protected abstract void releaseSourceInternal();

    protected final void refreshSourceInfo(MediaTimeline timeline) {
        this.timeline = timeline;
        for (Caller caller : callers) {
            caller.onSourceInfoRefreshed(this, timeline);
        }
    }

    @Override
    public final void addEventListener(Handler handler, SourceEventListener listener) {
        eventDispatcher.listeners.add(new SourceEventListener.Dispatcher.HandlerListener(handler, listener));
    }

    @Override
    public final void removeEventListener(SourceEventListener listener) {
        eventDispatcher.remove(listener);
    }

    @Override
    public final void addDrmEventListener(Handler handler, com.google.android.exoplayer2.drm.DrmSessionEventListener listener) {
        drmEventDispatcher.listenerAndHandlers.add(new com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher.ListenerAndHandler(handler, listener));
    }

    @Override
    public final void removeDrmEventListener(com.google.android.exoplayer2.drm.DrmSessionEventListener listener) {
        drmEventDispatcher.removeEventListener(listener);
    }

    /**
     * Unlike ExoPlayer, no playback looper is recorded or checked, and a later caller gets the
     * stored timeline at once even while it is still empty, where ExoPlayer waits until a timeline
     * exists.
     */
    @Override
    public final void prepareSource(Caller caller, TransferObserver transferListener) {
        callers.add(caller);
        enabledCallers.add(caller);
        if (callers.size() == 1) {
            prepareSourceInternal(transferListener);
        } else {
            caller.onSourceInfoRefreshed(this, timeline);
        }
    }

    /**
     * Only drops the caller from the enabled set; ExoPlayer also calls disableInternal once that
     * set becomes empty, a hook this stub does not have.
     */
    @Override
    public final void disable(Caller caller) {
        enabledCallers.remove(caller);
    }

    @Override
    public final void releaseSource(Caller caller) {
        callers.remove(caller);
        enabledCallers.remove(caller);
        if (callers.isEmpty()) {
            timeline = MediaTimeline.EMPTY;
            releaseSourceInternal();
        }
    }
}
