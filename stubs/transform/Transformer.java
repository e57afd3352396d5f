// Stand-in for a renamed library transformer interface: one value in, one value out.
package transform;

public interface Transformer {
    Object apply(Object value);
}
