/*
 * Runs one of two callback bodies chosen by `kind`. Kind 0 passes a camera control and a future
 * completer to `Camera2CameraControl.a`. Every other kind forwards a message string to a
 * dispatcher's sink.
 */
package app.dispatch;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import common.SystemInfo;

import output.OutputSink;

/**
 * Runnable that routes by `kind`. `target` and `payload` are cast differently in each branch.
 */
public final class CompleterRunnable implements Runnable {
    /** Selects which of the merged callback bodies runs. */
    public final int kind;
    public final Object payload;
    public final Object target;

    /**
     * `kind` must match the types of `target` and `payload`, because `run` casts both without
     * checking.
     */
    public CompleterRunnable(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        Object value = this.payload;
        Object owner = this.target;
        switch (this.kind) {
            case 0:
                Camera2CameraControl.a((Camera2CameraControl) owner, (CallbackToFutureAdapter.Completer) value);
                return;
            // Any kind other than 0 is taken as the message case.
            default:
                OutputSink.Dispatcher dispatcher = (OutputSink.Dispatcher) owner;
                String message = (String) value;
                int sdkInt = SystemInfo.sdkInt;
                dispatcher.sink.onMessage(message);
                return;
        }
    }
}
