// Stand-in for a player renderer's output listener (a renamed ExoPlayer type) and the dispatcher that holds it.
package output;

public interface OutputSink {
    default void onMessage(String message) {
    }

    final class Dispatcher {
        public final OutputSink sink;

        public Dispatcher(OutputSink sink) {
            this.sink = sink;
        }
    }
}
