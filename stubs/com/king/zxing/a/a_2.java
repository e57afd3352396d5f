// Stand-in for zxing-lite's scan-result callback (a renamed zxing-lite type; the library needs CameraX, which is not served).
package com.king.zxing.a;

public interface a_2 {
    /** A frame was analysed and held no code. */
    void S();
}
