// Stand-in for the player's renderer-capabilities interface (a renamed ExoPlayer type).
package app.mediasource;

public interface RendererSupport {
    String getName();

    /** The low three bits tell how well the format is supported. */
    int supportsFormat(MediaFormat format) throws PlaybackError;

    int supportsMixedMimeTypeAdaptation() throws PlaybackError;
}
