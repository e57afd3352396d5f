// Stand-in for a Chromium base helper (renamed by the app's build; no package is served): runs a callback with its result.
package org.chromium.base;

public final class a {
    private a() {
    }

    public static void b(Callback callback, Object result) {
        callback.onResult(result);
    }
}
