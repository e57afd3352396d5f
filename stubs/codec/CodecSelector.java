// Stand-in for the player's decoder lookup (a renamed ExoPlayer class): how candidates are scored and its query failure.
package codec;

import java.util.regex.Pattern;

public final class CodecSelector {
    /** A profile number in a codec string, with an optional letter before it. */
    public static final Pattern PATTERN = Pattern.compile("^\\D?(\\d+)$");

    public interface ScoreProvider {
        int getScore(Object candidate);
    }

    public static final class QueryException extends Exception {
        public QueryException(String message) {
            super(message);
        }
    }
}
