// Stand-in for a player component's host (a renamed ExoPlayer type): its listener.
package mediasource;

public interface PlaybackHost {
    interface Listener {
        default void onCurrentInfoChanged(Object info) {
        }

        default void onPendingInfoChanged(Object info) {
        }

        default void onStateUpdated() {
        }
    }
}
