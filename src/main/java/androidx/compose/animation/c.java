/*
 * Analyses sets of configs, each with a state and an alternative number, to decide whether they
 * agree or conflict. Configs are grouped into alternative bit sets, either by ConfigLookupMap keys
 * or by state. The remaining helpers test those collections: whether every set is equal, their
 * union, a single shared lowest alternative, and whether any set holds one bit or several. k ties
 * these tests into one decision. The file also carries small helpers for paths, box layouts,
 * string joins, an exception-handler iterator and stage labels.
 */
package androidx.compose.animation;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.layout.MeasurePolicy;

import config.Config;
import config.ConfigLookupMap;
import config.ConfigSet;
import config.Predicate;
import config.StopState;

import kotlinx.coroutines.CoroutineExceptionHandler;

import java.util.Arrays;
import java.util.BitSet;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.android.AndroidExceptionPreHandler;

import maps.LookupMap;

public final class c {
    /**
     * Also returns true for an empty set, since the loop then finds no config outside a StopState.
     */
    public static boolean a(ConfigSet configs) {
        Iterator it = configs.iterator();
        while (it.hasNext()) {
            if (!(((Config) it.next()).state instanceof StopState)) {
                return false;
            }
        }
        return true;
    }

    public static boolean c(Collection collection) {
        Iterator it = collection.iterator();
        // The first set is the reference every later set is compared to, and an empty collection
        // makes this next() throw NoSuchElementException.
        BitSet bitSet = (BitSet) it.next();
        while (it.hasNext()) {
            if (!((BitSet) it.next()).equals(bitSet)) {
                return false;
            }
        }
        return true;
    }

    public static BitSet d(Collection collection) {
        BitSet bitSet = new BitSet();
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            // OR-ing each set builds the union, e.g. {1,2} and {2,3} give {1,2,3}, and an empty
            // collection gives an empty set.
            bitSet.or((BitSet) it.next());
        }
        return bitSet;
    }

    public static Collection e(ConfigSet configs) {
        // Configs share a group whenever ConfigLookupMap treats them as the same key, so one
        // group's set can gather several alternatives.
        LookupMap<Config, BitSet> alternativesByConfig = new ConfigLookupMap();
        Iterator it = configs.iterator();
        while (it.hasNext()) {
            Config config = (Config) it.next();
            BitSet bitSet = alternativesByConfig.get(config);
            if (bitSet == null) {
                bitSet = new BitSet();
                alternativesByConfig.put(config, bitSet);
            }
            bitSet.set(config.alternative);
        }
        return alternativesByConfig.values();
    }

    public static int f(Collection collection) {
        BitSet bitSet = new BitSet();
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            // Only each set's lowest alternative is kept, and an empty set would give -1 here and
            // make set() throw.
            bitSet.set(((BitSet) it.next()).nextSetBit(0));
            if (bitSet.cardinality() > 1) {
                // Two different lowest alternatives mean there is no single answer, signalled by
                // 0, e.g. {1,3} and {2} give 0, while {1,3} and {1,2} give 1.
                return 0;
            }
        }
        // With an empty collection nothing was set, so this returns -1.
        return bitSet.nextSetBit(0);
    }

    public static Map g(ConfigSet configs) {
        // Unlike e, grouping here uses the state's own equals and hashCode through a HashMap.
        HashMap map = new HashMap();
        Iterator it = configs.iterator();
        while (it.hasNext()) {
            Config config = (Config) it.next();
            BitSet bitSet = (BitSet) map.get(config.state);
            if (bitSet == null) {
                bitSet = new BitSet();
                map.put(config.state, bitSet);
            }
            bitSet.set(config.alternative);
        }
        return map;
    }

    public static boolean h(ConfigSet configs) {
        Iterator it = configs.iterator();
        while (it.hasNext()) {
            if (((Config) it.next()).state instanceof StopState) {
                return true;
            }
        }
        return false;
    }

    public static boolean i(Collection collection) {
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            if (((BitSet) it.next()).cardinality() > 1) {
                return true;
            }
        }
        return false;
    }

    public static boolean j(Collection collection) {
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            if (((BitSet) it.next()).cardinality() == 1) {
                return true;
            }
        }
        return false;
    }

    public static boolean k(int mode, ConfigSet configs) {
        boolean result = true;
        // When every config is in a StopState, the result is settled at once, before any
        // stripping.
        if (a(configs)) {
            return true;
        }
        if (mode == 1 && configs.exact) {
            // copy the configs with their predicates replaced by Predicate.NONE
            ConfigSet stripped = new ConfigSet(true);
            Iterator it = configs.iterator();
            while (it.hasNext()) {
                Config config = (Config) it.next();
                stripped.add(new Config(config, config.state, config.context, Predicate.NONE), null);
            }
            // Only the local reference changes, and the caller's set is left as it was.
            configs = stripped;
        }
        // The result stays true only if some group holds more than one alternative and no state
        // maps to exactly one. E.g. one state with alternatives {1,2} in a single group gives
        // true, but adding a second state with only {3} gives false.
        if (!i(e(configs)) || l(configs)) {
            result = false;
        }
        return result;
    }

    public static boolean l(ConfigSet configs) {
        Iterator it = g(configs).values().iterator();
        while (it.hasNext()) {
            if (((BitSet) it.next()).cardinality() == 1) {
                return true;
            }
        }
        return false;
    }

    public static PathBuilder m(float x, float y) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x, y);
        return pathBuilder;
    }

    public static MeasurePolicy n(Alignment.Companion companion, boolean propagateMinConstraints, Composer composer, int changed, int key) {
        // The box policy always aligns to the top start, and the replaceable group opened
        // afterwards must be closed by the caller.
        MeasurePolicy measurePolicy = BoxKt.rememberBoxMeasurePolicy(companion.getTopStart(), propagateMinConstraints, composer, changed);
        composer.startReplaceableGroup(key);
        return measurePolicy;
    }

    public static String o(StringBuilder sb, String first, String second, String third) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        return sb.toString();
    }

    public static void q(StringBuilder sb, String first, String second, String third, String fourth) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
    }

    public static boolean b(Collection collection) {
        // True when no set has exactly one bit, including when the collection is empty.
        return !j(collection);
    }

    public static Iterator p() {
        try {
            // The list always holds just one new handler, and any Throwable while building it is
            // rethrown as ServiceConfigurationError keeping its message and cause.
            return Arrays.asList(new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    public static String r(int stage) {
        if (stage != 1) {
            // Codes outside 1 to 3 yield the text "null".
            return stage != 2 ? stage != 3 ? "null" : "DECODE_DATA" : "SWITCH_TO_SOURCE_SERVICE";
        }
        return "INITIALIZE";
    }
}
