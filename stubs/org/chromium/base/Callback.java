// Stand-in for Chromium's base Callback (no package is served).
package org.chromium.base;

public interface Callback<T> {
    void onResult(T result);
}
