/*
 * Holds the lifecycle and sample-reading bookkeeping shared by renderers, leaving format support
 * and the reaction hooks to subclasses. The caller drives an integer state through enable (0 to
 * 1), start (1 to 2), stop (2 back to 1) and disable (1 to 0). Each of these first checks the
 * current state and then calls its matching on... hook. Samples flow from the current
 * MediaSampleStream through readSource, which shifts timestamps by offsetUs and tracks
 * readingPositionUs. replaceStream may swap streams until setCurrentStreamFinal is called;
 * resetPosition or disable lift that block.
 */
package app.mediasource;

import androidx.annotation.Nullable;

import decoder.InputBuffer;
import playerutil.Checks;
import playerutil.PlaybackClock;
import source.MediaSampleStream;

import java.io.IOException;
import java.util.Objects;

public abstract class BaseRenderer implements MediaRenderer, RendererSupport {
    @Nullable
    public RendererConfig owner;
    /**
     * Position of this renderer as set by setIndex; it is reported in errors built by
     * createRendererException.
     */
    public int index;
    /**
     * Changed only by enable, start, stop and disable; reset also requires it to be 0.
     */
    public int state;

    @Nullable
    public MediaSampleStream stream;

    @Nullable
    public MediaFormat[] streamFormats;
    /**
     * Added to every buffer time and to format subsample offsets in readSource; replaceStream sets
     * it for each stream.
     */
    public long offsetUs;
    /**
     * Set by setCurrentStreamFinal. While true, replaceStream refuses a new stream, and readSource
     * and isSourceReady treat the end of the stream as final. Cleared by resetPosition and
     * disable.
     */
    public boolean streamIsFinal;
    public final int rendererIndex;
    public final MediaFormatHolder formatHolder;
    /**
     * True while supportsFormat runs inside createRendererException, so a nested error creation
     * skips the format check instead of recursing.
     */
    public boolean inRendererError;
    /**
     * Largest buffer time read so far, including offsetUs, or Long.MIN_VALUE once the end flag has
     * been read.
     */
    public long readingPositionUs;


    /**
     * The shared holder is cleared before it is handed out, so a read does not see a format left
     * from an earlier read.
     */
    public final MediaFormatHolder clearFormatHolder() {
        formatHolder.clear();
        return formatHolder;
    }


    public abstract void onDisabled();

    public void onEnabled(boolean mayRenderStartOfStream) throws PlaybackError {
    }

    public abstract void onPositionReset(long positionUs, boolean joining) throws PlaybackError;

    public void onReset() {
    }

    public void onStarted() throws PlaybackError {
    }

    public void onStopped() {
    }

    public abstract void onStreamChanged(MediaFormat[] formats, long startPositionUs, long offsetUs) throws PlaybackError;

    public final PlaybackError createRendererException(
            Throwable cause, @Nullable MediaFormat format) {
        return createRendererException(cause, format, false, 4002);
    }

    /**
     * The support value is supportsFormat masked to its low three bits. With no format, during a
     * nested call, or when supportsFormat itself throws, 4 is used instead. The finally block
     * resets the guard even when supportsFormat throws.
     */
    public final PlaybackError createRendererException(
            Throwable cause,
            @Nullable MediaFormat format,
            boolean isRecoverable,
            int errorCode) {
        int formatSupport;
        if (format == null || inRendererError) {
            formatSupport = 4;
        } else {
            inRendererError = true;
            try {
                formatSupport = supportsFormat(format) & 7;
            } catch (PlaybackError e) {
                // Ignore, we're already failing.
                formatSupport = 4;
            } finally {
                inRendererError = false;
            }
        }
        return PlaybackError.createForRenderer(
                cause, getName(), index, format, formatSupport, isRecoverable, errorCode);
    }

    /**
     * Starting at Long.MIN_VALUE lets the first replaceStream adopt its start position as the
     * reading position.
     */
    public BaseRenderer(int trackType) {
        this.rendererIndex = trackType;
        formatHolder = new MediaFormatHolder();
        // Long.MIN_VALUE: the stream has been read to its end
        readingPositionUs = Long.MIN_VALUE;
    }

    /**
     * Needs an attached stream, set by enable or replaceStream; a null stream throws
     * NullPointerException.
     */
    public final int readSource(MediaFormatHolder holder, InputBuffer buffer, int readFlags) {
        MediaSampleStream sampleStream = stream;
        Objects.requireNonNull(sampleStream);
        int result = sampleStream.readData(holder, buffer, readFlags);
        // -4: a buffer was read, -5: a format was read
        if (result == -4) {
            // Flag 4 is treated as the end of the stream: the read position becomes
            // Long.MIN_VALUE, and the caller gets -4 only if the stream was marked final,
            // otherwise -3.
            if (buffer.hasFlag(4)) {
                readingPositionUs = Long.MIN_VALUE;
                return streamIsFinal ? -4 : -3;
            }
            // The buffer's own time is shifted in place. For example, a time of 1,000 us with
            // offsetUs 5,000 becomes 6,000, and readingPositionUs rises to at least 6,000.
            long bufferTimeUs = buffer.timeUs += offsetUs;
            readingPositionUs = Math.max(readingPositionUs, bufferTimeUs);
        } else if (result == -5) {
            MediaFormat format = holder.format;
            Objects.requireNonNull(format);
            // Long.MAX_VALUE means no subsample offset is set, so only a set offset is shifted;
            // the shifted offset goes into a rebuilt format that replaces the one in the holder.
            if (format.subsampleOffsetUs != Long.MAX_VALUE) {
                MediaFormat.Builder builder = format.buildUpon();
                builder.subsampleOffsetUs = format.subsampleOffsetUs + offsetUs;
                holder.format = builder.build();
            }
        }
        return result;
    }

    @Override
    public final int getTrackType() {
        return rendererIndex;
    }

    @Override
    public final RendererSupport getCapabilities() {
        return this;
    }

    @Override
    public final int getState() {
        return state;
    }

    @Override
    public final void enable(RendererConfig owner, MediaFormat[] formats, MediaSampleStream stream, long positionUs, boolean isRendererEnabled, boolean mayRenderStartOfStream, long startPositionUs, long offsetUs) throws PlaybackError {
        // Order matters here: onEnabled runs before the stream is attached, and onPositionReset
        // runs last, after onStreamChanged has seen the formats and offset.
        Checks.checkState(state == 0);
        this.owner = owner;
        state = 1;
        onEnabled(mayRenderStartOfStream);
        replaceStream(formats, stream, startPositionUs, offsetUs);
        onPositionReset(positionUs, isRendererEnabled);
    }

    @Override
    public void handleMessage(int messageType, @Nullable Object message) throws PlaybackError {
    }

    @Override
    public final void start() throws PlaybackError {
        Checks.checkState(state == 1);
        state = 2;
        onStarted();
    }

    @Override
    public final void stop() {
        Checks.checkState(state == 2);
        state = 1;
        onStopped();
    }

    @Override
    public final void disable() {
        // Only a renderer in state 1 may be disabled, so a started renderer must be stopped first.
        // Dropping the stream and the final flag lets the next enable call replaceStream again.
        Checks.checkState(state == 1);
        formatHolder.clear();
        state = 0;
        stream = null;
        streamFormats = null;
        streamIsFinal = false;
        onDisabled();
    }


    @Override
    public final void resetPosition(long newPositionUs) throws PlaybackError {
        // Clearing the final flag lets replaceStream run again after a seek. Setting the read
        // position to the new position makes hasReadStreamToEnd false, unless the new position is
        // Long.MIN_VALUE.
        streamIsFinal = false;
        readingPositionUs = newPositionUs;
        onPositionReset(newPositionUs, false);
    }


    @Override
    public void setPlaybackSpeed(float currentPlaybackSpeed, float targetPlaybackSpeed) {
    }

    @Override
    public final void replaceStream(
            MediaFormat[] formats, MediaSampleStream stream, long startPositionUs, long offsetUs)
            throws PlaybackError {
        // Fails once setCurrentStreamFinal has been called. The reading position is taken from
        // startPositionUs only when the old stream was read to its end. For example, at the end a
        // replacement starting at 10,000,000 sets readingPositionUs to 10,000,000; mid-stream it
        // keeps its value.
        Checks.checkState(!streamIsFinal);
        this.stream = stream;
        if (readingPositionUs == Long.MIN_VALUE) {
            readingPositionUs = startPositionUs;
        }
        this.streamFormats = formats;
        this.offsetUs = offsetUs;
        onStreamChanged(formats, startPositionUs, offsetUs);
    }

    @Override
    public final void setCurrentStreamFinal() {
        streamIsFinal = true;
    }

    @Override
    public final boolean hasReadStreamToEnd() {
        return readingPositionUs == Long.MIN_VALUE;
    }

    @Override
    public final long getReadingPositionUs() {
        return readingPositionUs;
    }

    @Override
    public final void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int supportsMixedMimeTypeAdaptation() throws PlaybackError {
        return 0;
    }

    @Override
    @Nullable
    public PlaybackClock getMediaClock() {
        return null;
    }

    @Override
    @Nullable
    public final MediaSampleStream getStream() {
        return stream;
    }

    /**
     * At the end of the stream, readiness depends only on whether the stream was marked final.
     */
    @Override
    public final boolean isSourceReady() {
        // Until the end is read, readiness is the stream's own: it may hold buffered samples.
        return hasReadStreamToEnd() ? streamIsFinal : Objects.requireNonNull(stream).isReady();
    }

    @Override
    public final void reset() {
        // Only allowed in state 0, that is before any enable or after disable.
        Checks.checkState(state == 0);
        formatHolder.clear();
        onReset();
    }

    @Override
    public final void maybeThrowStreamError() throws IOException {
        // Requires an attached stream; after disable this throws NullPointerException.
        MediaSampleStream currentStream = this.stream;
        Objects.requireNonNull(currentStream);
        currentStream.maybeThrowError();
    }
}
