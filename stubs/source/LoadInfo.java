// Stand-in for the player's load-event info (a renamed ExoPlayer class).
package source;

public final class LoadInfo {
    public final long loadTaskId;
    public final long elapsedRealtimeMs;
    public final long bytesLoaded;

    public LoadInfo(long loadTaskId, long elapsedRealtimeMs, long bytesLoaded) {
        this.loadTaskId = loadTaskId;
        this.elapsedRealtimeMs = elapsedRealtimeMs;
        this.bytesLoaded = bytesLoaded;
    }
}
