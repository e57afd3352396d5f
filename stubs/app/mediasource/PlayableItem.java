// Stand-in for the player's media item (a renamed ExoPlayer class).
package app.mediasource;

public final class PlayableItem {
    public final String mediaId;

    public PlayableItem(String mediaId) {
        this.mediaId = mediaId;
    }
}
