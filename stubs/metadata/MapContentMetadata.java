// Stand-in for the player cache's map-backed content metadata (a renamed ExoPlayer class): named byte values.
package metadata;

import java.util.HashMap;
import java.util.Map;

public final class MapContentMetadata implements ContentMetadata {
    public final Map<String, byte[]> entries;

    public MapContentMetadata(Map<String, byte[]> entries) {
        this.entries = new HashMap<>(entries);
    }

    @Override
    public byte[] get(String key) {
        return entries.get(key);
    }
}
