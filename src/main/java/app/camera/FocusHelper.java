package app.camera;

import android.util.Log;

/**
 * Hook run just before a tap starts focus and metering on the scan preview.
 */
public final class FocusHelper {
    private FocusHelper() {
    }

    public static void beforeFocus() {
        Log.d("FocusHelper", "startFocusAndMetering");
    }
}
