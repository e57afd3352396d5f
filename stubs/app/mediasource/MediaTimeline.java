// Stand-in for the player's timeline (a renamed ExoPlayer class): only window counts are asked of it.
package app.mediasource;

public abstract class MediaTimeline {
    public static final MediaTimeline EMPTY = new MediaTimeline() {
        @Override
        public int getWindowCount() {
            return 0;
        }
    };

    public abstract int getWindowCount();
}
