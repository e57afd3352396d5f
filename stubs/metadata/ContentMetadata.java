// Stand-in for the player cache's content metadata (a renamed ExoPlayer interface).
package metadata;

public interface ContentMetadata {
    byte[] get(String key);
}
