// Stand-in for CameraX's future helpers (camera-core is not served): hands a future's outcome on to a completer.
package androidx.camera.core.impl.utils.futures;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;

public final class Futures {
    private Futures() {
    }

    /** Completes the completer with the future's value, failure or cancellation; returns a tag for the adapter. */
    public static Object a(ListenableFuture future, CallbackToFutureAdapter.Completer completer) {
        future.addListener(() -> {
            if (future.isCancelled()) {
                completer.setCancelled();
                return;
            }
            try {
                completer.set(future.get());
            } catch (ExecutionException e) {
                completer.setException(e.getCause());
            } catch (InterruptedException e) {
                completer.setException(e);
            }
        }, Runnable::run);
        return "propagate[" + future + "]";
    }
}
