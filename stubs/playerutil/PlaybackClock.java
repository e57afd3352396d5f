// Stand-in for the player's media clock type (a renamed ExoPlayer interface); renderers that keep no clock return null.
package playerutil;

public interface PlaybackClock {
}
