// Stand-in for zxing-lite's frame analyzer type (a renamed zxing-lite type; the library needs CameraX, which is not served).
package scan;

import androidx.camera.core.ImageProxy;

import com.google.zxing.Result;

public interface FrameAnalyzer {
    /** Decodes one frame taken at the given rotation; null when it holds no code. */
    Result analyze(ImageProxy image, int rotationDegrees);
}
