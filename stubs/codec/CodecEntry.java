// Stand-in for the player's decoder description (a renamed ExoPlayer class): a decoder for one MIME type.
package codec;

import app.mediasource.MediaFormat;

public final class CodecEntry {
    public final String name;
    public final String mimeType;

    public CodecEntry(String name, String mimeType) {
        this.name = name;
        this.mimeType = mimeType;
    }

    public boolean supports(MediaFormat format) throws CodecSelector.QueryException {
        if (format.sampleMimeType == null) {
            throw new CodecSelector.QueryException("format has no MIME type");
        }
        return format.sampleMimeType.equalsIgnoreCase(mimeType);
    }
}
