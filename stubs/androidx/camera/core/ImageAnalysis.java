// Stand-in for CameraX's ImageAnalysis (camera-core is not served): its frame analyzer callback.
package androidx.camera.core;

public final class ImageAnalysis {
    public interface Analyzer {
        void analyze(ImageProxy image);
    }
}
