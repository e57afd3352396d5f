// Stand-in for CameraX's Camera (camera-core is not served).
package androidx.camera.core;

public interface Camera {
    CameraControl getCameraControl();
}
