// Stand-in for the player's playback exception (a renamed ExoPlayer class).
package app.mediasource;

/**
 * Carries a failure's cause along with the renderer's name, index, format, format support,
 * recoverability and error code.
 */
public final class PlaybackError extends Exception {
    public final String rendererName;
    public final int rendererIndex;
    public final MediaFormat rendererFormat;
    public final int rendererFormatSupport;
    public final boolean isRecoverable;
    public final int errorCode;

    public PlaybackError(Throwable cause, String rendererName, int rendererIndex, MediaFormat rendererFormat, int rendererFormatSupport, boolean isRecoverable, int errorCode) {
        super(cause);
        this.rendererName = rendererName;
        this.rendererIndex = rendererIndex;
        this.rendererFormat = rendererFormat;
        this.rendererFormatSupport = rendererFormatSupport;
        this.isRecoverable = isRecoverable;
        this.errorCode = errorCode;
    }

    public static PlaybackError createForRenderer(Throwable cause, String rendererName, int rendererIndex, MediaFormat rendererFormat, int rendererFormatSupport, boolean isRecoverable, int errorCode) {
        return new PlaybackError(cause, rendererName, rendererIndex, rendererFormat, rendererFormatSupport, isRecoverable, errorCode);
    }
}
