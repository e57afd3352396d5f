// Stand-in for CameraX's PreviewView (camera-view is not served): a plain view whose points map to its own size.
package androidx.camera.view;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.camera.core.MeteringPointFactory;

public class PreviewView extends FrameLayout {
    public PreviewView(Context context) {
        super(context);
    }

    public MeteringPointFactory getMeteringPointFactory() {
        return new MeteringPointFactory(getWidth(), getHeight());
    }
}
