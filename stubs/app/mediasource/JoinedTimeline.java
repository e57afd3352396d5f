// Stand-in for the player's playlist timeline (a renamed ExoPlayer class): the holders' timelines joined in list order.
package app.mediasource;

import java.util.List;

import source.ShuffleOrdering;

public final class JoinedTimeline extends CompositeTimeline {
    public final ShuffleOrdering shuffleOrder;

    public JoinedTimeline(List holders, ShuffleOrdering shuffleOrder) {
        super(timelinesOf(holders));
        this.shuffleOrder = shuffleOrder;
    }

    private static MediaTimeline[] timelinesOf(List holders) {
        MediaTimeline[] timelines = new MediaTimeline[holders.size()];
        for (int i = 0; i < timelines.length; i++) {
            timelines[i] = ((SourceInfoHolder) holders.get(i)).getTimeline();
        }
        return timelines;
    }
}
