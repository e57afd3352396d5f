// Bridge to RecyclerView's package-private exceptionLabel(), which the message helper in androidx.compose.animation.d_2 calls.
package androidx.recyclerview.widget;

public final class RecyclerViewLabels {
    private RecyclerViewLabels() {
    }

    public static String exceptionLabel(RecyclerView recyclerView) {
        return recyclerView.exceptionLabel();
    }
}
