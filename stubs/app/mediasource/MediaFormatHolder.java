// Stand-in for the player's format holder (a renamed ExoPlayer class).
package app.mediasource;

public final class MediaFormatHolder {
    public MediaFormat format;

    public void clear() {
        format = null;
    }
}
