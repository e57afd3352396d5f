package app.dispatch2;

import android.content.Context;
import android.provider.Settings;

/**
 * HarmonyOS "pure mode" (纯净模式): while it is on, the system refuses to install packages that
 * did not come from its store, so an update download is pointless until the user turns it off.
 */
public final class PureModeUtils {

    /** True on HarmonyOS, whose build class reports the "harmony" OS brand. */
    public static boolean isHarmonyOs() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Object brand = buildEx.getMethod("getOsBrand").invoke(null);
            return "harmony".equalsIgnoreCase(String.valueOf(brand));
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * The system's pure-mode state: 0 while pure mode is on, 1 when it is off. A device that does
     * not keep the setting counts as off.
     */
    public static int getPureModeState(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), "pure_mode_state", 1);
    }

    private PureModeUtils() {
    }
}
