// Stand-in for Chromium's UnownedUserDataHost (no package is served).
package org.chromium.base;

public final class UnownedUserDataHost {
    /** Tells the data it has been detached from this host. */
    public static void a(UnownedUserDataHost host, UnownedUserData data) {
        data.onDetachedFromHost(host);
    }
}
