/*
 * Holds a single shared Runnable that restarts the app through App.instance. It does nothing when
 * the package manager returns no launch intent for this package.
 */
package app.settings.listeners;

import android.content.Context;
import android.content.Intent;
import android.os.Process;

import java.util.Objects;

import uni.UNIDF2211E.App;

public final class RestartAppRunnable implements Runnable {
    public static final RestartAppRunnable INSTANCE = new RestartAppRunnable();

    // Relaunches the app in a fresh task and kills the current process
    @Override
    public final void run() {
        Context context = App.instance;
        Objects.requireNonNull(context);
        final Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntentForPackage != null) {
            // These are FLAG_ACTIVITY_CLEAR_TOP, FLAG_ACTIVITY_NEW_TASK and
            // FLAG_ACTIVITY_CLEAR_TASK. NEW_TASK is required because the context is the
            // Application, not an activity, and CLEAR_TASK drops the old back stack.
            launchIntentForPackage.addFlags(67108864);
            launchIntentForPackage.addFlags(268435456);
            launchIntentForPackage.addFlags(32768);
            context.startActivity(launchIntentForPackage);
            // The process is killed only after startActivity returns, so the launch request has
            // already been handed to the system.
            Process.killProcess(Process.myPid());
        }
    }
}
