// Stand-in for the player's media period type (a renamed ExoPlayer interface).
package source;

public interface Period {
}
