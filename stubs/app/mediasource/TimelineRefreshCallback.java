// Stand-in for the player's source-refresh callback (a renamed ExoPlayer lambda): a child's new timeline re-indexes the list.
package app.mediasource;

import source.PlayableSource;

public final class TimelineRefreshCallback implements PlayableSource.Caller {
    public final MediaSourceList list;

    public TimelineRefreshCallback(MediaSourceList list) {
        this.list = list;
    }

    @Override
    public void onSourceInfoRefreshed(PlayableSource source, MediaTimeline timeline) {
        list.createTimeline();
    }
}
