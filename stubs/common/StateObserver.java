// Stand-in for a library state holder (a renamed library class): a state read under its lock and a listener told of it.
package common;

public class StateObserver {
    public final Object lock = new Object();
    public int state;

    public interface Listener {
        void onStateChanged(int state);
    }
}
