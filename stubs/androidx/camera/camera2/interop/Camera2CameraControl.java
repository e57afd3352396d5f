// Stand-in for CameraX's Camera2CameraControl (camera-camera2 is not served): there is no camera, so option requests complete at once.
package androidx.camera.camera2.interop;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class Camera2CameraControl {
    /** Completes a request that applies the pending capture options. */
    public static void a(Camera2CameraControl control, CallbackToFutureAdapter.Completer completer) {
        completer.set(null);
    }

    /** Completes a request that clears the capture options. */
    public static void b(Camera2CameraControl control, CallbackToFutureAdapter.Completer completer) {
        completer.set(null);
    }
}
