// Stand-in for zxing-lite's scan-result callback (the library needs CameraX, which is not served).
package com.king.zxing.a;

public interface OnScanResultCallback {
    /** A frame was analysed and held no code. */
    void onScanResultFailure();
}
