// Stand-in for a player renderer's event listener (a renamed ExoPlayer type) and the dispatcher that holds it.
package events;

public interface EventSink {
    default void onMessage(String message) {
    }

    default void onError(Exception error) {
    }

    final class Dispatcher {
        public final EventSink sink;

        public Dispatcher(EventSink sink) {
            this.sink = sink;
        }
    }
}
