// Stand-in for CameraX's CameraController (camera-view is not served): keeps the selected camera.
package androidx.camera.view;

import androidx.camera.core.CameraSelector;

public class CameraController {
    public CameraSelector cameraSelector;

    /** Puts back the given selector, as after a camera switch that could not be done. */
    public static void c(CameraController controller, CameraSelector selector) {
        controller.cameraSelector = selector;
    }
}
