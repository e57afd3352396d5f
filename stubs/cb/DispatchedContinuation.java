// Stand-in for kotlinx.coroutines' internal DispatchedContinuation (the members Helpers.resume and Helpers.getOrCreateCancellableContinuation read): wraps a continuation together with its thread-context count and reusable cancellable continuation.
package cb;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public class DispatchedContinuation<T> implements Continuation<T> {
    /** The wrapped continuation. */
    public final Continuation<T> continuation;
    /** Thread-context count of the wrapped continuation's context. */
    public final Object countOrElement;
    /** Set by a reusable xa.CancellableContinuationImpl built over this continuation. */
    public xa.CancellableContinuationImpl<T> reusable;

    public DispatchedContinuation(Continuation<T> continuation) {
        this.continuation = continuation;
        this.countOrElement = ThreadContext.threadContextElements(continuation.getContext());
    }

    /** The reusable cancellable continuation, if one was built over this one. */
    @SuppressWarnings("rawtypes")
    public xa.CancellableContinuationImpl getReusableCancellableContinuation() {
        return reusable;
    }

    @Override
    public CoroutineContext getContext() {
        return continuation.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        continuation.resumeWith(result);
    }
}
