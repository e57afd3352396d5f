// Stand-in for the player's track selector (a renamed ExoPlayer class): its invalidation listener.
package selection;

public final class SelectionHelper {
    public interface Listener {
        default void onSelectionsInvalidated() {
        }
    }
}
