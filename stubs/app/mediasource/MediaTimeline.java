// Stand-in for the player's timeline (a renamed ExoPlayer class): window counts and where a period starts in its window.
package app.mediasource;

public abstract class MediaTimeline {
    public static final MediaTimeline EMPTY = new MediaTimeline() {
        @Override
        public int getWindowCount() {
            return 0;
        }
    };

    /** A period's place in its window. */
    public static final class Period {
        public Object uid;
        public long positionInWindowUs;
    }

    public abstract int getWindowCount();

    public final boolean isEmpty() {
        return getWindowCount() == 0;
    }

    /** Fills period for the period with this uid; this timeline's periods start at their window's start. */
    public Period getPeriodByUid(Object uid, Period period) {
        period.uid = uid;
        period.positionInWindowUs = 0L;
        return period;
    }
}
