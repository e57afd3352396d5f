// Stand-in for kotlinx.coroutines' internal thread-context helpers (the members Helpers.resume and Helpers.withContextUndispatched call), built on the public ThreadContextElement.
package cb;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.ThreadContextElement;

public final class ThreadContext {
    /** Returned by {@link #updateThreadContext} when the context holds no thread-context element. */
    public static final Object NO_THREAD_ELEMENTS = new Object();

    private ThreadContext() {
    }

    /** Number of thread-context elements in the context. */
    public static Object threadContextElements(CoroutineContext context) {
        return elements(context).size();
    }

    /** Installs the context's thread-context elements on this thread; returns the states they replaced. */
    public static Object updateThreadContext(CoroutineContext context, Object countOrElement) {
        List<ThreadContextElement<Object>> elements = elements(context);
        if (elements.isEmpty()) {
            return NO_THREAD_ELEMENTS;
        }
        Object[] oldStates = new Object[elements.size()];
        for (int i = 0; i < elements.size(); i++) {
            oldStates[i] = elements.get(i).updateThreadContext(context);
        }
        return oldStates;
    }

    /** Puts back the states {@link #updateThreadContext} returned, last element first. */
    public static void restoreThreadContext(CoroutineContext context, Object oldValue) {
        if (oldValue == NO_THREAD_ELEMENTS) {
            return;
        }
        List<ThreadContextElement<Object>> elements = elements(context);
        Object[] oldStates = (Object[]) oldValue;
        for (int i = elements.size() - 1; i >= 0; i--) {
            elements.get(i).restoreThreadContext(context, oldStates[i]);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<ThreadContextElement<Object>> elements(CoroutineContext context) {
        return context.fold(new ArrayList<ThreadContextElement<Object>>(), (list, element) -> {
            if (element instanceof ThreadContextElement) {
                list.add((ThreadContextElement<Object>) element);
            }
            return list;
        });
    }
}
