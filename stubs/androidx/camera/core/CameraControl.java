// Stand-in for CameraX's CameraControl (camera-core is not served): no device, so it keeps the last focus request and the torch state.
package androidx.camera.core;

public class CameraControl {
    public FocusMeteringAction lastFocusAction;
    public boolean torchEnabled;

    public void startFocusAndMetering(FocusMeteringAction action) {
        lastFocusAction = action;
    }

    public void enableTorch(boolean torch) {
        torchEnabled = torch;
    }
}
