/*
 * Holds a fixed mobile Chrome user agent string; userAgent returns that same constant.
 */
package header;

/** Request headers of the book catalogue. */
public final class HeaderUtils {

    private static final String USER_AGENT =
            "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/86.0 Mobile Safari/537.36";

    private HeaderUtils() {
    }

    public static String userAgent() {
        return USER_AGENT;
    }
}
