package api;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands objects too large for an Intent from one screen to the next: the sender puts them under a
 * key it passes along, and the receiver takes them out once.
 */
public final class DataHolder {

    public static final DataHolder INSTANCE = new DataHolder();

    private final ConcurrentHashMap<String, Object> data = new ConcurrentHashMap<>();

    private DataHolder() {
    }

    public void put(String key, Object value) {
        data.put(key, value);
    }

    public Object get(String key) {
        return data.remove(key);
    }
}
