// Stand-in for the player's public interface (a renamed ExoPlayer type): its event listener.
package app.mediasource;

import selection.SelectionArray;

public interface PlayerFacade {
    interface EventListener {
        default void onTracksChanged(Object trackGroups, SelectionArray selections) {
        }

        default void onItemTransition(PlayableItem item, int reason) {
        }

        default void onPlayerError(PlaybackError error) {
        }

        default void onIsPlayingChanged(boolean isPlaying) {
        }

        default void onPlaybackParametersChanged(Object playbackParameters) {
        }
    }
}
