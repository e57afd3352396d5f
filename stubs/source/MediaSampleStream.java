// Stand-in for the player's sample stream (a renamed ExoPlayer interface).
package source;

import java.io.IOException;

import app.mediasource.MediaFormatHolder;
import decoder.InputBuffer;

public interface MediaSampleStream {
    /** Returns -4 when a buffer was read, -5 when a format was read, -3 when nothing was read. */
    int readData(MediaFormatHolder holder, InputBuffer buffer, int readFlags);

    /** Whether data can be read now. */
    boolean isReady();

    void maybeThrowError() throws IOException;
}
