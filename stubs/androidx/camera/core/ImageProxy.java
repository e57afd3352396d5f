// Stand-in for CameraX's ImageProxy (camera-core is not served): one camera frame, closed when analysed.
package androidx.camera.core;

public interface ImageProxy extends AutoCloseable {
    int getWidth();

    int getHeight();

    @Override
    void close();
}
