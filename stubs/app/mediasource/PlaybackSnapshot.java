// Stand-in for the player's playback-info snapshot (a renamed ExoPlayer class): the state its listeners and the player read.
package app.mediasource;

import source.PlayableSource;

/**
 * Holds an immutable view of playback state. The two-argument form gives an empty timeline, no
 * period, zero positions, playWhenReady false and state 1 (idle).
 */
public final class PlaybackSnapshot {
    public final MediaTimeline timeline;
    public final PlayableSource.PeriodId periodId;
    public final long requestedContentPositionUs;
    public final long positionUs;
    public final boolean playWhenReady;
    public final int playbackSuppressionReason;
    /** 1 idle, 2 buffering, 3 ready, 4 ended. */
    public final int playbackStateCode;
    public final Object playbackParameters;
    public final Object trackGroups;
    public final PlaybackError playbackError;

    public PlaybackSnapshot(MediaTimeline timeline, PlayableSource.PeriodId periodId, long requestedContentPositionUs, long positionUs, boolean playWhenReady, int playbackSuppressionReason, int playbackStateCode, Object playbackParameters, Object trackGroups, PlaybackError playbackError) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.requestedContentPositionUs = requestedContentPositionUs;
        this.positionUs = positionUs;
        this.playWhenReady = playWhenReady;
        this.playbackSuppressionReason = playbackSuppressionReason;
        this.playbackStateCode = playbackStateCode;
        this.playbackParameters = playbackParameters;
        this.trackGroups = trackGroups;
        this.playbackError = playbackError;
    }

    public PlaybackSnapshot(Object trackGroups, PlaybackError playbackError) {
        this(MediaTimeline.EMPTY, null, 0L, 0L, false, 0, 1, null, trackGroups, playbackError);
    }
}
