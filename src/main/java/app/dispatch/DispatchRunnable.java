package app.dispatch;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.core.CameraSelector;
import androidx.camera.view.CameraController;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.window.layout.SidecarWindowBackend;
import androidx.window.layout.WindowLayoutInfo;

import common.SystemInfo;

import events.EventSink;

import org.chromium.base.Callback;
import org.chromium.base.UnownedUserData;
import org.chromium.base.UnownedUserDataHost;

/**
 * Runnable that routes by `kind` across unrelated targets. Each branch casts `target` and
 * `payload` to its own pair of types, so the constructor arguments have to match the chosen value.
 */
public final class DispatchRunnable implements Runnable {
    /** Selects which of the merged callback bodies runs. */
    public final int kind;
    public final Object payload;
    public final Object target;

    public DispatchRunnable(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Value 6 and every value not listed fall to the unowned-user-data branch.
        switch (this.kind) {
            case 0:
                Camera2CameraControl.b((Camera2CameraControl) this.target, (CallbackToFutureAdapter.Completer) this.payload);
                return;
            case 1:
                CameraController.c((CameraController) this.target, (CameraSelector) this.payload);
                return;
            case 2:
                ((SidecarWindowBackend.WindowLayoutChangeCallbackWrapper) this.target).getCallback().accept((WindowLayoutInfo) this.payload);
                return;
            case 3:
                // The fields of the target are passed through to `onDrmKeysRestored` on the payload unchanged.
                com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher eventData = (com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher) this.target;
                ((com.google.android.exoplayer2.drm.DrmSessionEventListener) this.payload).onDrmKeysRestored(eventData.windowIndex, eventData.mediaPeriodId);
                return;
            case 4:
                EventSink.Dispatcher dispatcher = (EventSink.Dispatcher) this.target;
                Exception exception = (Exception) this.payload;
                EventSink sink = dispatcher.sink;
                int sdkInt = SystemInfo.sdkInt;
                // The exception is delivered through the sink's error path, not the message path.
                sink.onError(exception);
                return;
            case 5:
                ((Callback) this.target).onResult(this.payload);
                return;
            default:
                UnownedUserDataHost.a((UnownedUserDataHost) this.target, (UnownedUserData) this.payload);
                return;
        }
    }
}
