// Stand-in for the player's decoder input buffer (a renamed ExoPlayer class): a sample time and flags.
package decoder;

public class InputBuffer {
    public long timeUs;
    public int flags;

    public final boolean hasFlag(int flag) {
        return (flags & flag) == flag;
    }
}
