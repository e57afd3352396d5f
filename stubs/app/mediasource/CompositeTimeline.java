// Stand-in for the player's concatenated timeline (a renamed ExoPlayer class): the child timelines in order.
package app.mediasource;

public class CompositeTimeline extends MediaTimeline {
    public final MediaTimeline[] timelines;

    public CompositeTimeline(MediaTimeline[] timelines) {
        this.timelines = timelines;
    }

    @Override
    public int getWindowCount() {
        int count = 0;
        for (MediaTimeline timeline : timelines) {
            count += timeline.getWindowCount();
        }
        return count;
    }
}
