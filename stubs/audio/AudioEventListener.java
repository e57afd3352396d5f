// Stand-in for the player's audio renderer event listener (a renamed ExoPlayer type) and the dispatcher that holds it.
package audio;

import stats.DecoderStats;

public interface AudioEventListener {
    default void onAudioDisabled(DecoderStats stats) {
    }

    final class Dispatcher {
        public final AudioEventListener listener;

        public Dispatcher(AudioEventListener listener) {
            this.listener = listener;
        }
    }
}
