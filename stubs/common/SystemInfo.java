// Stand-in for the player's device-info holder (a renamed ExoPlayer class): the platform SDK level.
package common;

import android.os.Build;

public final class SystemInfo {
    public static final int sdkInt = Build.VERSION.SDK_INT;

    private SystemInfo() {
    }
}
