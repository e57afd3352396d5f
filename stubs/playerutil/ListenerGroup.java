// Stand-in for the player's listener set (a renamed ExoPlayer class): the callback shapes its events use.
package playerutil;

public final class ListenerGroup {
    /** One event, delivered to each listener in turn. */
    public interface Event {
        void invoke(Object listener);
    }

    /** Called for each listener once a batch of events is delivered, with the flags of that batch. */
    public interface FlushCallback {
        void onFlushed(Object listener, Flags flags);
    }
}
