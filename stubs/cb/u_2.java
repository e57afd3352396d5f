// Stand-in for kotlinx.coroutines' internal thread-context helpers (the members g_2.J0 and g_2.X0 call), built on the public ThreadContextElement.
package cb;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.ThreadContextElement;

public final class u_2 {
    /** Returned by {@link #c} when the context holds no thread-context element. */
    public static final Object a_4 = new Object();

    private u_2() {
    }

    /** Number of thread-context elements in the context. */
    public static Object b(CoroutineContext context) {
        return elements(context).size();
    }

    /** Installs the context's thread-context elements on this thread; returns the states they replaced. */
    public static Object c(CoroutineContext context, Object countOrElement) {
        List<ThreadContextElement<Object>> elements = elements(context);
        if (elements.isEmpty()) {
            return a_4;
        }
        Object[] oldStates = new Object[elements.size()];
        for (int i = 0; i < elements.size(); i++) {
            oldStates[i] = elements.get(i).updateThreadContext(context);
        }
        return oldStates;
    }

    /** Puts back the states {@link #c} returned, last element first. */
    public static void a(CoroutineContext context, Object oldValue) {
        if (oldValue == a_4) {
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
