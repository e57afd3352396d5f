// Stand-in for the player (a renamed ExoPlayer class): the pending-update bookkeeping its state handler reads and writes.
package app.mediasource;

import java.util.ArrayList;
import java.util.List;

public class PlayerImpl {
    /** A playlist entry and its current timeline. */
    public static final class SourceHolder {
        public final Object uid;
        public MediaTimeline timeline = MediaTimeline.EMPTY;

        public SourceHolder(Object uid) {
            this.uid = uid;
        }
    }

    public final List<SourceHolder> sourceHolders = new ArrayList<>();
    public final MediaTimeline.Period period = new MediaTimeline.Period();
    public PlaybackSnapshot playbackState = new PlaybackSnapshot(null, null);
    public int pendingOperationAcks;
    public boolean pendingDiscontinuity;
    public int pendingDiscontinuityReason;
    public int pendingPlayWhenReadyChangeReason;
    public int maskingWindowIndex = -1;
    public long maskingWindowPositionMs;
    /** The position of the last reported discontinuity, or the time-unset value. */
    public long lastDiscontinuityPositionUs = -9223372036854775807L;

    /** Playing means ready, asked to play and not suppressed. */
    public static boolean isPlaying(PlaybackSnapshot state) {
        return state.playbackStateCode == 3 && state.playWhenReady && state.playbackSuppressionReason == 0;
    }

    public void updatePlaybackState(PlaybackSnapshot newState, int timelineChangeReason, int playWhenReadyChangeReason, boolean seekProcessed, boolean positionDiscontinuity, int discontinuityReason, long discontinuityPositionUs, int mediaItemTransitionReason) {
        this.playbackState = newState;
        if (positionDiscontinuity) {
            lastDiscontinuityPositionUs = discontinuityPositionUs;
        }
    }
}
