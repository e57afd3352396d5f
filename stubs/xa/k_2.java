// Stand-in for kotlinx.coroutines' CancellableContinuation as the renamed helpers in g_2 type it.
package xa;

import kotlin.coroutines.Continuation;

public interface k_2<T> extends Continuation<T> {
}
