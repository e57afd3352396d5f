// Stand-in for the player's set of event flags (a renamed ExoPlayer class).
package playerutil;

public final class Flags {
    private final int[] flags;

    public Flags(int... flags) {
        this.flags = flags.clone();
    }

    public int size() {
        return flags.length;
    }

    public int get(int index) {
        return flags[index];
    }
}
