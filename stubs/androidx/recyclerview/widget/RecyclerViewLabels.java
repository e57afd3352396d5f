// Bridge to RecyclerView's package-private exceptionLabel(), which the R8 outline in androidx.compose.animation.d_2 called directly.
package androidx.recyclerview.widget;

public final class RecyclerViewLabels {
    private RecyclerViewLabels() {
    }

    public static String exceptionLabel(RecyclerView recyclerView) {
        return recyclerView.exceptionLabel();
    }
}
