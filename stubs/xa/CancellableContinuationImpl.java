// Stand-in for kotlinx.coroutines' internal CancellableContinuationImpl (the members Helpers.getOrCreateCancellableContinuation calls): resumes its delegate once, and is not reused once resumed with a CancellationException.
package xa;

import java.util.concurrent.CancellationException;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public class CancellableContinuationImpl<T> implements Continuation<T> {
    /** Mode 2 marks a continuation that a dispatched continuation may hand out again. */
    public static final int MODE_REUSABLE = 2;

    public final Continuation<T> delegate;
    public final int resumeMode;
    private boolean resumed;
    private Throwable cancelCause;

    @SuppressWarnings({"rawtypes", "unchecked"})
    public CancellableContinuationImpl(Continuation<T> delegate, int resumeMode) {
        this.delegate = delegate;
        this.resumeMode = resumeMode;
        if (resumeMode == MODE_REUSABLE && delegate instanceof cb.DispatchedContinuation) {
            ((cb.DispatchedContinuation) delegate).reusable = this;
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
        }
        delegate.resumeWith(result);
    }

    /** Makes a reusable continuation ready for another suspension; false when it can't be reused. */
    public boolean resetStateReusable() {
        if (resumeMode != MODE_REUSABLE || cancelCause != null) {
            return false;
        }
        resumed = false;
        return true;
    }
}
