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

    /** Resolvers for the adapter: complete at once and return a tag naming the request. */
    public static Object e(Camera2CameraControl control, CallbackToFutureAdapter.Completer completer) {
        completer.set(null);
        return "addCaptureRequestOptions";
    }

    public static Object f(Camera2CameraControl control, CallbackToFutureAdapter.Completer completer) {
        completer.set(null);
        return "setCaptureRequestOptions";
    }

    public static Object h(Camera2CameraControl control, CallbackToFutureAdapter.Completer completer) {
        completer.set(null);
        return "clearCaptureRequestOptions";
    }
}
