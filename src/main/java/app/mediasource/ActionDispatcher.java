/*
 * Adapts a pair of objects into listener-group callbacks. invoke reads first as a playback
 * snapshot and passes its track groups, with second as the selection array, to a player listener's
 * onTracksChanged. onFlushed reads first as an analytics hub, looks up the event time recorded for
 * every flushed flag, then calls the observer's onEvents.
 */
package app.mediasource;

import android.util.SparseArray;

import java.util.Objects;

import analytics.AnalyticsHub;
import analytics.AnalyticsObserver;
import playerutil.Flags;
import playerutil.ListenerGroup;
import selection.SelectionArray;

public final class ActionDispatcher implements ListenerGroup.Event, ListenerGroup.FlushCallback {
    public final Object first;
    public final Object second;

    public ActionDispatcher(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void invoke(Object obj) {
        ((PlayerFacade.EventListener) obj).onTracksChanged(((PlaybackSnapshot) this.first).trackGroups, (SelectionArray) this.second);
    }

    @Override
    public final void onFlushed(Object obj, Flags flags) {
        AnalyticsHub hub = (AnalyticsHub) this.first;
        AnalyticsObserver observer = (AnalyticsObserver) obj;
        SparseArray<AnalyticsObserver.EventTime> eventTimes = hub.eventTimes;
        SparseArray eventTimesByFlag = new SparseArray(flags.size());
        for (int i = 0; i < flags.size(); i++) {
            int flag = flags.get(i);
            AnalyticsObserver.EventTime eventTime = eventTimes.get(flag);
            // A flag with no recorded event time throws here, so onEvents is never reached for
            // that flush.
            Objects.requireNonNull(eventTime);
            eventTimesByFlag.append(flag, eventTime);
        }
        observer.onEvents();
    }
}
