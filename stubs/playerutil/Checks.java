// Stand-in for the player's assertion helper (a renamed ExoPlayer class).
package playerutil;

public final class Checks {
    private Checks() {
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
