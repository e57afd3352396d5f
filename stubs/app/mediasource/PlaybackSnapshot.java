// Stand-in for the player's playback-info snapshot (a renamed ExoPlayer class): the fields its listeners are given.
package app.mediasource;

public final class PlaybackSnapshot {
    public final Object trackGroups;
    public final PlaybackError playbackError;

    public PlaybackSnapshot(Object trackGroups, PlaybackError playbackError) {
        this.trackGroups = trackGroups;
        this.playbackError = playbackError;
    }
}
