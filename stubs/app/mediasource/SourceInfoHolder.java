// Stand-in for the player's media-source-info holder (a renamed ExoPlayer interface).
package app.mediasource;

public interface SourceInfoHolder {
    MediaTimeline getTimeline();

    Object getUid();
}
