// Stand-in for the player's array of track selections (a renamed ExoPlayer class).
package selection;

public final class SelectionArray {
    private final Object[] selections;

    public SelectionArray(Object... selections) {
        this.selections = selections.clone();
    }

    public int length() {
        return selections.length;
    }

    public Object get(int index) {
        return selections[index];
    }
}
