// Stand-in for a parser runtime's semantic predicate (a renamed ANTLR class); NONE always holds.
package config;

public class Predicate {
    public static final Predicate NONE = new Predicate();
}
