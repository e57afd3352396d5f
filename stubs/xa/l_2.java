// Stand-in for kotlinx.coroutines' internal CancellableContinuationImpl (the members g_2.Y and g_2.E call): resumes its delegate once and runs its cancellation handlers when it is resumed with a CancellationException.
package xa;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

public class l_2<T> implements k_2<T> {
    /** Mode 2 marks a continuation that a dispatched continuation may hand out again. */
    public static final int MODE_REUSABLE = 2;

    public final Continuation<T> delegate;
    public final int resumeMode;
    private final List<Function1<? super Throwable, Unit>> handlers = new ArrayList<>();
    private boolean resumed;
    private Throwable cancelCause;

    @SuppressWarnings({"rawtypes", "unchecked"})
    public l_2(Continuation<T> delegate, int resumeMode) {
        this.delegate = delegate;
        this.resumeMode = resumeMode;
        if (resumeMode == MODE_REUSABLE && delegate instanceof cb.e_2) {
            ((cb.e_2) delegate).reusable = this;
        }
    }

    @Override
    public CoroutineContext getContext() {
        return delegate.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        if (resumed) {
            throw new IllegalStateException("Already resumed, but proposed with update " + result);
        }
        resumed = true;
        if (result instanceof Result.Failure && ((Result.Failure) result).exception instanceof CancellationException) {
            cancelCause = ((Result.Failure) result).exception;
            for (Function1<? super Throwable, Unit> handler : handlers) {
                handler.invoke(cancelCause);
            }
        }
        delegate.resumeWith(result);
    }

    /** Makes a reusable continuation ready for another suspension; false when it can't be reused. */
    public boolean D() {
        if (resumeMode != MODE_REUSABLE || cancelCause != null) {
            return false;
        }
        resumed = false;
        handlers.clear();
        return true;
    }

    /** Registers a handler run on cancellation, at once if this continuation is already cancelled. */
    public void s(Function1<? super Throwable, Unit> handler) {
        if (cancelCause != null) {
            handler.invoke(cancelCause);
        } else {
            handlers.add(handler);
        }
    }
}
