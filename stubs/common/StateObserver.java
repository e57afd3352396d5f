// Stand-in for a library state holder (renamed by the app's build): a state read under its lock and a listener told of it.
package common;

public class StateObserver {
    public final Object lock = new Object();
    public int state;

    public interface Listener {
        void onStateChanged(int state);
    }
}
