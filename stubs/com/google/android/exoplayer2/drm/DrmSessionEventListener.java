// Stand-in for the player's DRM session event listener and its dispatcher (ExoPlayer; the player engine is not served).
package com.google.android.exoplayer2.drm;

import android.os.Handler;

import java.util.concurrent.CopyOnWriteArrayList;

import source.PlayableSource;

public interface DrmSessionEventListener {
    /** A session was acquired, in the given state. */
    void onDrmSessionAcquired(int windowIndex, PlayableSource.PeriodId periodId, int state);

    /** The session manager failed. */
    void onDrmSessionManagerError(int windowIndex, PlayableSource.PeriodId periodId, Exception error);

    /** Keys were restored. */
    void onDrmKeysRestored(int windowIndex, PlayableSource.PeriodId periodId);

    /** Keys were removed. */
    void onDrmKeysRemoved(int windowIndex, PlayableSource.PeriodId periodId);

    void h();

    /** The session was released. */
    void onDrmSessionReleased(int windowIndex, PlayableSource.PeriodId periodId);

    /** Keys were loaded. */
    void onDrmKeysLoaded(int windowIndex, PlayableSource.PeriodId periodId);

    /** Posts each event to every listener on its handler, for one window index and period id. */
    class EventDispatcher {
        public final int windowIndex;
        public final PlayableSource.PeriodId mediaPeriodId;
        public final CopyOnWriteArrayList<ListenerAndHandler> listenerAndHandlers;

        public EventDispatcher() {
            this(new CopyOnWriteArrayList<>(), 0, null);
        }

        private EventDispatcher(CopyOnWriteArrayList<ListenerAndHandler> listenerAndHandlers, int windowIndex, PlayableSource.PeriodId mediaPeriodId) {
            this.listenerAndHandlers = listenerAndHandlers;
            this.windowIndex = windowIndex;
            this.mediaPeriodId = mediaPeriodId;
        }

        /** A dispatcher sharing these listeners, for another window and period. */
        public EventDispatcher withParameters(int windowIndex, PlayableSource.PeriodId periodId) {
            return new EventDispatcher(listenerAndHandlers, windowIndex, periodId);
        }

        public void removeEventListener(DrmSessionEventListener listener) {
            for (ListenerAndHandler entry : listenerAndHandlers) {
                if (entry.listener == listener) {
                    listenerAndHandlers.remove(entry);
                }
            }
        }

        public void drmKeysLoaded() {
            for (ListenerAndHandler e : listenerAndHandlers) {
                e.handler.post(() -> e.listener.onDrmKeysLoaded(windowIndex, mediaPeriodId));
            }
        }

        public void drmKeysRestored() {
            for (ListenerAndHandler e : listenerAndHandlers) {
                e.handler.post(() -> e.listener.onDrmKeysRestored(windowIndex, mediaPeriodId));
            }
        }

        public void drmKeysRemoved() {
            for (ListenerAndHandler e : listenerAndHandlers) {
                e.handler.post(() -> e.listener.onDrmKeysRemoved(windowIndex, mediaPeriodId));
            }
        }

        public void drmSessionAcquired(int state) {
            for (ListenerAndHandler e : listenerAndHandlers) {
                e.handler.post(() -> e.listener.onDrmSessionAcquired(windowIndex, mediaPeriodId, state));
            }
        }

        public void drmSessionManagerError(Exception error) {
            for (ListenerAndHandler e : listenerAndHandlers) {
                e.handler.post(() -> e.listener.onDrmSessionManagerError(windowIndex, mediaPeriodId, error));
            }
        }

        public void drmSessionReleased() {
            for (ListenerAndHandler e : listenerAndHandlers) {
                e.handler.post(() -> e.listener.onDrmSessionReleased(windowIndex, mediaPeriodId));
            }
        }

        /** A listener and the handler its events are posted to. */
        public static final class ListenerAndHandler {
            public final Handler handler;
            public final DrmSessionEventListener listener;

            public ListenerAndHandler(Handler handler, DrmSessionEventListener listener) {
                this.handler = handler;
                this.listener = listener;
            }
        }
    }
}
