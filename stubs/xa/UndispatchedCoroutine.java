// Stand-in for kotlinx.coroutines' internal UndispatchedCoroutine completion (the members Helpers.resume calls): a completion that restores a saved thread context itself when it resumes.
package xa;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;

public class UndispatchedCoroutine<T> implements Continuation<T>, CoroutineStackFrame {
    private final Continuation<T> completion;
    private CoroutineContext savedContext;
    private Object savedState;

    public UndispatchedCoroutine(Continuation<T> completion) {
        this.completion = completion;
    }

    /**
     * Finds the undispatched completion among the continuation's callers and hands it the thread
     * state to restore; null when there is none.
     */
    public static UndispatchedCoroutine<?> updateUndispatchedCompletion(Continuation<?> continuation, CoroutineContext context, Object oldValue) {
        CoroutineStackFrame frame = continuation instanceof CoroutineStackFrame ? (CoroutineStackFrame) continuation : null;
        while (frame != null) {
            if (frame instanceof UndispatchedCoroutine) {
                UndispatchedCoroutine<?> undispatched = (UndispatchedCoroutine<?>) frame;
                undispatched.savedContext = context;
                undispatched.savedState = oldValue;
                return undispatched;
            }
            frame = frame.getCallerFrame();
        }
        return null;
    }

    /** Whether the caller restores the thread state: true unless this completion still holds it. */
    public boolean clearThreadContext() {
        return savedContext == null;
    }

    @Override
    public CoroutineContext getContext() {
        return completion.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        if (savedContext != null) {
            cb.ThreadContext.restoreThreadContext(savedContext, savedState);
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
