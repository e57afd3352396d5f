// Stand-in for Chromium's UnownedUserData (no package is served): data told when its host lets it go.
package org.chromium.base;

public interface UnownedUserData {
    default void onDetachedFromHost(UnownedUserDataHost host) {
    }
}
