// Stand-in for the Kotlin standard library's internal ListBuilder (Helpers.build): a list being built, frozen by build().
package w7;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListBuilder<E> extends ArrayList<E> {

    /** The elements added so far, as a read-only list. */
    public List<E> build() {
        return Collections.unmodifiableList(new ArrayList<>(this));
    }
}
