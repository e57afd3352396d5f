// Stand-in for the player's media source interface (a renamed ExoPlayer type), with the members the playlist calls.
package source;

import android.os.Handler;

import app.mediasource.MediaTimeline;
import upstream.TransferObserver;

public interface PlayableSource {
    /** Told when a source has a new timeline. */
    interface Caller {
        void onSourceInfoRefreshed(PlayableSource source, MediaTimeline timeline);
    }

    /** Identifies a period: its uid and the sequence number of its window. */
    final class PeriodId {
        public final Object periodUid;
        public final long windowSequenceNumber;
        /** Index of the ad group this period plays, or -1 for content. */
        public final int adGroupIndex;

        public PeriodId(Object periodUid, long windowSequenceNumber) {
            this(periodUid, windowSequenceNumber, -1);
        }

        public PeriodId(Object periodUid, long windowSequenceNumber, int adGroupIndex) {
            this.periodUid = periodUid;
            this.windowSequenceNumber = windowSequenceNumber;
            this.adGroupIndex = adGroupIndex;
        }

        public boolean isAd() {
            return adGroupIndex != -1;
        }

        public PeriodId copyWithPeriodUid(Object newPeriodUid) {
            return periodUid.equals(newPeriodUid) ? this : new PeriodId(newPeriodUid, windowSequenceNumber, adGroupIndex);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof PeriodId)) {
                return false;
            }
            PeriodId other = (PeriodId) o;
            return periodUid.equals(other.periodUid) && windowSequenceNumber == other.windowSequenceNumber && adGroupIndex == other.adGroupIndex;
        }

        @Override
        public int hashCode() {
            return 31 * periodUid.hashCode() + (int) windowSequenceNumber;
        }
    }

    void addEventListener(Handler handler, SourceEventListener listener);

    void removeEventListener(SourceEventListener listener);

    void addDrmEventListener(Handler handler, com.google.android.exoplayer2.drm.DrmSessionEventListener listener);

    void removeDrmEventListener(com.google.android.exoplayer2.drm.DrmSessionEventListener listener);

    void prepareSource(Caller caller, TransferObserver transferListener);

    void disable(Caller caller);

    void releaseSource(Caller caller);

    void releasePeriod(Period period);
}
