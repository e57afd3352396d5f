// Stand-in for a parser runtime's map with its own key equality (a renamed ANTLR class): subclasses say when two keys are equal.
package maps;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LookupMap<K, V> {
    private final List<K> keys = new ArrayList<>();
    private final List<V> values = new ArrayList<>();

    protected boolean sameKey(K a, K b) {
        return a.equals(b);
    }

    public V get(K key) {
        for (int i = 0; i < keys.size(); i++) {
            if (sameKey(keys.get(i), key)) {
                return values.get(i);
            }
        }
        return null;
    }

    public V put(K key, V value) {
        for (int i = 0; i < keys.size(); i++) {
            if (sameKey(keys.get(i), key)) {
                return values.set(i, value);
            }
        }
        keys.add(key);
        values.add(value);
        return null;
    }

    /** The values in the order their keys were first put. */
    public Collection<V> values() {
        return new ArrayList<>(values);
    }
}
