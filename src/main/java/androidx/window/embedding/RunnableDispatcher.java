/*
 * Runs one of four unrelated callback bodies on a thread, picked by `kind` and fed the `target`
 * and `payload` objects that the constructor stores. Kind 0 hands a list to a split listener's
 * consumer. Kind 1 reads an observer's state under its lock and reports it to a listener. Kind 2
 * forwards a message string to a dispatcher's sink. Any other kind pads a reading-menu title bar.
 * The caller must pair each kind with the matching object types, or `run` fails with a
 * ClassCastException.
 */
package androidx.window.embedding;

import android.content.res.Resources;
import android.view.View;

import com.bumptech.glide.DensityUtils;

import common.StateObserver;
import common.SystemInfo;

import events.EventSink;

import java.util.List;

import uni.UNIDF2211E.databinding.ViewReadMenuBinding;
import uni.UNIDF2211E.ui.book.read.ReadMenu;
import uni.UNIDF2211E.utils.ViewExtensionsKt;

public final class RunnableDispatcher implements Runnable {
    /** Selects which of the merged callback bodies runs. */
    public final int kind;
    /**
     * Second object of the pair. Its type depends on `kind`: a List, a StateObserver.Listener, a
     * String or a ReadMenu.
     */
    public final Object payload;
    /**
     * First object of the pair. It is always cast in `run` to the type its branch needs.
     */
    public final Object target;

    /**
     * Argument order is target, payload, kind, while the fields are listed in a different order.
     */
    public RunnableDispatcher(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        Object first = this.target;
        Object second = this.payload;
        switch (this.kind) {
            case 0:
                ((ExtensionEmbeddingBackend.SplitListenerWrapper) first).getCallback().accept((List) second);
                return;
            case 1:
                // The state is copied while holding `observer.lock`. The listener is then called
                // after the lock is released, so the callback runs without holding it.
                StateObserver observer = (StateObserver) first;
                StateObserver.Listener listener = (StateObserver.Listener) second;
                int state = 0;
                synchronized (observer.lock) {
                    state = observer.state;
                }
                listener.onStateChanged(state);
                return;
            case 2:
                EventSink.Dispatcher dispatcher = (EventSink.Dispatcher) first;
                String message = (String) second;
                int sdkInt = SystemInfo.sdkInt;
                // Only the message reaches the sink. The dispatcher is used just to reach `sink`.
                dispatcher.sink.onMessage(message);
                return;
            // Every kind other than 0, 1 and 2 lands here, so an unknown kind is treated as the
            // title-bar case.
            default:
                ViewReadMenuBinding viewReadMenuBinding = (ViewReadMenuBinding) first;
                ReadMenu readMenu = (ReadMenu) second;
                int defaultValue = ReadMenu.DEFAULT_VALUE;
                View view = viewReadMenuBinding.titleBar;
                int paddingLeft = DensityUtils.dpToPx(15, ViewExtensionsKt.getActivity(readMenu));
                int paddingTop = DensityUtils.dpToPx(15, ViewExtensionsKt.getActivity(readMenu));
                // If the platform has no "status_bar_height" dimen, `getIdentifier` returns 0 and
                // `getDimensionPixelSize` throws Resources.NotFoundException. For example, a 15 dp
                // value of 30 px plus a 48 px status bar gives a top padding of 78 px.
                Resources resources = ViewExtensionsKt.getActivity(readMenu).getResources();
                // Top padding also leaves room for the status bar.
                view.setPadding(paddingLeft, resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android")) + paddingTop, DensityUtils.dpToPx(15, ViewExtensionsKt.getActivity(readMenu)), DensityUtils.dpToPx(15, ViewExtensionsKt.getActivity(readMenu)));
                return;
        }
    }
}
