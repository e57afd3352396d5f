// Stand-in for kotlinx.coroutines' internal DispatchedContinuation (the members g_2.J0 and g_2.Y read): wraps a continuation together with its thread-context count and reusable cancellable continuation.
package cb;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public class e_2<T> implements Continuation<T> {
    /** The wrapped continuation. */
    public final Continuation<T> e;
    /** Thread-context count of the wrapped continuation's context. */
    public final Object g;
    /** Set by a reusable xa.l_2 built over this continuation. */
    public xa.l_2<T> reusable;

    public e_2(Continuation<T> continuation) {
        this.e = continuation;
        this.g = u_2.b(continuation.getContext());
    }

    /** The reusable cancellable continuation, if one was built over this one. */
    @SuppressWarnings("rawtypes")
    public xa.l_2 j() {
        return reusable;
    }

    @Override
    public CoroutineContext getContext() {
        return e.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        e.resumeWith(result);
    }
}
