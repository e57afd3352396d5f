// Stand-in for the player's small utilities (a renamed ExoPlayer class): equality and a handler on the current looper.
package playerutil;

import android.os.Handler;
import android.os.Looper;

public final class CommonUtil {
    private CommonUtil() {
    }

    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /** A handler on the calling thread's looper, or on the main looper when the thread has none. */
    public static Handler createHandler() {
        Looper looper = Looper.myLooper();
        return new Handler(looper != null ? looper : Looper.getMainLooper());
    }
}
