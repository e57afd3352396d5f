// Stand-in for the player's media-source event listener (a renamed ExoPlayer type) and its dispatcher.
package source;

import android.os.Handler;

import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public interface SourceEventListener {
    default void onLoadStarted(int windowIndex, PlayableSource.PeriodId periodId, LoadInfo loadInfo, LoadData loadData) {
    }

    default void onLoadCompleted(int windowIndex, PlayableSource.PeriodId periodId, LoadInfo loadInfo, LoadData loadData) {
    }

    default void onLoadCanceled(int windowIndex, PlayableSource.PeriodId periodId, LoadInfo loadInfo, LoadData loadData) {
    }

    default void onLoadError(int windowIndex, PlayableSource.PeriodId periodId, LoadInfo loadInfo, LoadData loadData, IOException error, boolean wasCanceled) {
    }

    default void onFormatChanged(int windowIndex, PlayableSource.PeriodId periodId, LoadData loadData) {
    }

    /** Posts each event to every listener on its handler, for one window and period. */
    final class Dispatcher {
        public final CopyOnWriteArrayList<HandlerListener> listeners;
        public final int windowIndex;
        public final PlayableSource.PeriodId periodId;

        public Dispatcher() {
            this(new CopyOnWriteArrayList<>(), 0, null);
        }

        private Dispatcher(CopyOnWriteArrayList<HandlerListener> listeners, int windowIndex, PlayableSource.PeriodId periodId) {
            this.listeners = listeners;
            this.windowIndex = windowIndex;
            this.periodId = periodId;
        }

        /** A dispatcher sharing these listeners, for another window and period. */
        public Dispatcher forWindow(int windowIndex, PlayableSource.PeriodId periodId) {
            // Unlike ExoPlayer's withParameters, no media time offset is kept, so LoadData times
            // reach listeners unadjusted.
            return new Dispatcher(listeners, windowIndex, periodId);
        }

        public void remove(SourceEventListener listener) {
            Iterator<HandlerListener> it = listeners.iterator();
            while (it.hasNext()) {
                HandlerListener handlerListener = it.next();
                if (handlerListener.listener == listener) {
                    listeners.remove(handlerListener);
                }
            }
        }

        /**
         * Always posts, even from the handler's own thread, where ExoPlayer runs the event at
         * once, so here delivery always comes after the current message.
         */
        public void loadStarted(LoadInfo loadInfo, LoadData loadData) {
            for (HandlerListener l : listeners) {
                l.handler.post(() -> l.listener.onLoadStarted(windowIndex, periodId, loadInfo, loadData));
            }
        }

        public void loadCompleted(LoadInfo loadInfo, LoadData loadData) {
            for (HandlerListener l : listeners) {
                l.handler.post(() -> l.listener.onLoadCompleted(windowIndex, periodId, loadInfo, loadData));
            }
        }

        public void loadCanceled(LoadInfo loadInfo, LoadData loadData) {
            for (HandlerListener l : listeners) {
                l.handler.post(() -> l.listener.onLoadCanceled(windowIndex, periodId, loadInfo, loadData));
            }
        }

        public void loadError(LoadInfo loadInfo, LoadData loadData, IOException error, boolean wasCanceled) {
            for (HandlerListener l : listeners) {
                l.handler.post(() -> l.listener.onLoadError(windowIndex, periodId, loadInfo, loadData, error, wasCanceled));
            }
        }

        public void formatChanged(LoadData loadData) {
            for (HandlerListener l : listeners) {
                l.handler.post(() -> l.listener.onFormatChanged(windowIndex, periodId, loadData));
            }
        }

        public static final class HandlerListener {
            public final Handler handler;
            public final SourceEventListener listener;

            public HandlerListener(Handler handler, SourceEventListener listener) {
                this.handler = handler;
                this.listener = listener;
            }
        }
    }
}
