// Stand-in for a parser runtime's configuration (a renamed ANTLR class): a state, the alternative it predicts, its context and predicate.
package config;

public class Config {
    public final Object state;
    public final int alternative;
    public final Object context;
    public final Predicate predicate;

    public Config(Object state, int alternative, Object context, Predicate predicate) {
        this.state = state;
        this.alternative = alternative;
        this.context = context;
        this.predicate = predicate;
    }

    /** A copy of c with another state, context and predicate. */
    public Config(Config c, Object state, Object context, Predicate predicate) {
        this(state, c.alternative, context, predicate);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Config)) {
            return false;
        }
        Config other = (Config) o;
        return state.equals(other.state) && alternative == other.alternative
                && java.util.Objects.equals(context, other.context) && predicate == other.predicate;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(state, alternative, context);
    }
}
