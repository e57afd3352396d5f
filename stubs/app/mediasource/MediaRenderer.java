// Stand-in for the player's renderer interface (a renamed ExoPlayer type), with the members BaseRenderer implements.
package app.mediasource;

import java.io.IOException;

import playerutil.PlaybackClock;
import source.MediaSampleStream;

/**
 * Declares the renderer contract: enable with formats and a sample stream, start, stop, disable
 * and reset, with PlaybackError thrown where a step can fail.
 */
public interface MediaRenderer {
    int getTrackType();

    RendererSupport getCapabilities();

    int getState();

    void enable(RendererConfig owner, MediaFormat[] formats, MediaSampleStream stream, long positionUs, boolean isRendererEnabled, boolean mayRenderStartOfStream, long startPositionUs, long offsetUs) throws PlaybackError;

    void handleMessage(int messageType, Object message) throws PlaybackError;

    void start() throws PlaybackError;

    void stop();

    void disable();

    void resetPosition(long newPositionUs) throws PlaybackError;

    void setPlaybackSpeed(float currentPlaybackSpeed, float targetPlaybackSpeed) throws PlaybackError;

    void replaceStream(MediaFormat[] formats, MediaSampleStream stream, long startPositionUs, long offsetUs) throws PlaybackError;

    void setCurrentStreamFinal();

    boolean hasReadStreamToEnd();

    long getReadingPositionUs();

    void setIndex(int index);

    PlaybackClock getMediaClock();

    MediaSampleStream getStream();

    boolean isSourceReady();

    void reset();

    void maybeThrowStreamError() throws IOException;
}
