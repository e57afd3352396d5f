// Stand-in for CameraX's MeteringPoint (camera-core is not served): a normalized point on the preview.
package androidx.camera.core;

public class MeteringPoint {
    public final float x;
    public final float y;

    public MeteringPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
