// Stand-in for kotlinx.coroutines' internal UndispatchedCoroutine completion (the members g_2.J0 calls): a completion that restores a saved thread context itself when it resumes.
package xa;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;

public class a0_2<T> implements Continuation<T>, CoroutineStackFrame {
    private final Continuation<T> completion;
    private CoroutineContext savedContext;
    private Object savedState;

    public a0_2(Continuation<T> completion) {
        this.completion = completion;
    }

    /**
     * Finds the undispatched completion among the continuation's callers and hands it the thread
     * state to restore; null when there is none.
     */
    public static a0_2<?> d(Continuation<?> continuation, CoroutineContext context, Object oldValue) {
        CoroutineStackFrame frame = continuation instanceof CoroutineStackFrame ? (CoroutineStackFrame) continuation : null;
        while (frame != null) {
            if (frame instanceof a0_2) {
                a0_2<?> undispatched = (a0_2<?>) frame;
                undispatched.savedContext = context;
                undispatched.savedState = oldValue;
                return undispatched;
            }
            frame = frame.getCallerFrame();
        }
        return null;
    }

    /** Whether the caller restores the thread state: true unless this completion still holds it. */
    public boolean o0() {
        return savedContext == null;
    }

    @Override
    public CoroutineContext getContext() {
        return completion.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        if (savedContext != null) {
            cb.u_2.a(savedContext, savedState);
            savedContext = null;
            savedState = null;
        }
        completion.resumeWith(result);
    }

    @Override
    public CoroutineStackFrame getCallerFrame() {
        return completion instanceof CoroutineStackFrame ? (CoroutineStackFrame) completion : null;
    }

    @Override
    public StackTraceElement getStackTraceElement() {
        return null;
    }
}
