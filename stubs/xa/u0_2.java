// Stand-in for kotlinx.coroutines' internal DisposeOnCancel: a cancellation handler that disposes a handle.
package xa;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class u0_2 implements Function1<Throwable, Unit> {
    private final t0_2 handle;

    public u0_2(t0_2 handle) {
        this.handle = handle;
    }

    @Override
    public Unit invoke(Throwable cause) {
        handle.dispose();
        return Unit.INSTANCE;
    }
}
