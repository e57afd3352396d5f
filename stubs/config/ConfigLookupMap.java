// Stand-in for a parser runtime's map keyed by state and context (a renamed ANTLR class): configs differing only in alternative share a key.
package config;

import java.util.BitSet;
import java.util.Objects;

import maps.LookupMap;

public class ConfigLookupMap extends LookupMap<Config, BitSet> {
    @Override
    protected boolean sameKey(Config a, Config b) {
        return a.state.equals(b.state) && Objects.equals(a.context, b.context);
    }
}
