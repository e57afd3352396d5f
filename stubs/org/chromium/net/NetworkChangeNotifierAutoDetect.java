// Stand-in for Chromium's network change detector (no package is served): runs a task on the detector's side.
package org.chromium.net;

public final class NetworkChangeNotifierAutoDetect {
    public static void a(NetworkChangeNotifierAutoDetect detector, Runnable task) {
        task.run();
    }
}
