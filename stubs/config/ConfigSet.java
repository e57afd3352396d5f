// Stand-in for a parser runtime's configuration set (a renamed ANTLR class); exact marks a full-context set.
package config;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ConfigSet implements Iterable<Config> {
    public final boolean exact;
    private final List<Config> configs = new ArrayList<>();

    public ConfigSet(boolean exact) {
        this.exact = exact;
    }

    /** Adds the config unless an equal one is there; the second argument (a merge cache) is not used. */
    public boolean add(Config config, Object mergeCache) {
        if (configs.contains(config)) {
            return false;
        }
        return configs.add(config);
    }

    @Override
    public Iterator<Config> iterator() {
        return configs.iterator();
    }
}
