// Stand-in for the player's shuffle order (a renamed ExoPlayer interface) and its random implementation.
package source;

import java.util.Random;

public interface ShuffleOrdering {
    int getLength();

    final class RandomOrdering implements ShuffleOrdering {
        public final Random random;
        public final int[] shuffled;

        public RandomOrdering(Random random) {
            this(random, new int[0]);
        }

        public RandomOrdering(Random random, int[] shuffled) {
            this.random = random;
            this.shuffled = shuffled;
        }

        @Override
        public int getLength() {
            return shuffled.length;
        }
    }
}
