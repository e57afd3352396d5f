// Stand-in for the player's internal engine types (a renamed ExoPlayer class): the state update it hands to the player.
package app.mediasource;

public final class PlayerInternal {
    /** Told of each state update. */
    public interface UpdateListener {
        default void onUpdate(StateUpdate update) {
        }
    }

    /** A new snapshot, with how many operations it acknowledges and why the position jumped. */
    public static final class StateUpdate {
        public final PlaybackSnapshot playbackState;
        public int operationAcks;
        public boolean positionDiscontinuity;
        public int discontinuityReason;
        public boolean hasPlayWhenReadyChangeReason;
        public int playWhenReadyChangeReason;

        public StateUpdate(PlaybackSnapshot playbackState) {
            this.playbackState = playbackState;
        }
    }
}
