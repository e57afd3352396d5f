// Stand-in for the player's render and seek event listener (a renamed ExoPlayer type).
package analytics;

public interface PlaybackEventListener {
    default void onRenderedFirstFrame() {
    }

    default void onSeekProcessed() {
    }
}
