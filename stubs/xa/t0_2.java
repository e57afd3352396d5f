// Stand-in for kotlinx.coroutines' DisposableHandle as the renamed helpers in g_2 type it.
package xa;

public interface t0_2 {
    void dispose();
}
