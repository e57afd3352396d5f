// Stand-in for the player's analytics listener (a renamed ExoPlayer interface) and its event time.
package analytics;

import source.PlayableSource;

public interface AnalyticsObserver {
    default void onEvents() {
    }

    default void onPlayerReleased() {
    }

    /** When and where (window and period) an event happened. */
    final class EventTime {
        public final long realtimeMs;
        public final int windowIndex;
        public final PlayableSource.PeriodId periodId;

        public EventTime(long realtimeMs, int windowIndex, PlayableSource.PeriodId periodId) {
            this.realtimeMs = realtimeMs;
            this.windowIndex = windowIndex;
            this.periodId = periodId;
        }
    }
}
