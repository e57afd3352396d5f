// Stand-in for the player's media format (a renamed ExoPlayer class): the fields and builder its callers use.
package app.mediasource;

public final class MediaFormat {
    public final String sampleMimeType;
    /** Long.MAX_VALUE when the format has no subsample offset. */
    public final long subsampleOffsetUs;

    public MediaFormat(String sampleMimeType, long subsampleOffsetUs) {
        this.sampleMimeType = sampleMimeType;
        this.subsampleOffsetUs = subsampleOffsetUs;
    }

    public Builder buildUpon() {
        return new Builder(this);
    }

    public static final class Builder {
        public String sampleMimeType;
        public long subsampleOffsetUs;

        public Builder(MediaFormat format) {
            this.sampleMimeType = format.sampleMimeType;
            this.subsampleOffsetUs = format.subsampleOffsetUs;
        }

        public MediaFormat build() {
            return new MediaFormat(sampleMimeType, subsampleOffsetUs);
        }
    }
}
