// Stand-in for the player's decoder counters (a renamed ExoPlayer class).
package stats;

public final class DecoderStats {
    public int decoderInitCount;
    public int decoderReleaseCount;
    public int renderedOutputBufferCount;
    public int droppedBufferCount;
}
