/*
 * Groups stateless helpers: reading a stored length from content metadata, starting paths, filling
 * a new entry from a source, appending a recycler view label, closing composer groups after
 * content, and one hash-combining step.
 */
package androidx.compose.animation;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerViewLabels;

import kotlin.jvm.functions.Function2;

import java.nio.ByteBuffer;

import metadata.ContentMetadata;
import metadata.MapContentMetadata;

public final class d_2 {
    public static long a(ContentMetadata metadata) {
        byte[] bytes = ((MapContentMetadata) metadata).entries.get("exo_len");
        // The first eight bytes are read as a big-endian long, fewer than eight make getLong throw
        // BufferUnderflowException, and a missing entry gives -1.
        return bytes != null ? ByteBuffer.wrap(bytes).getLong() : -1L;
    }

    public static PathBuilder c(float x, float y, float dx, float dy) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x, y);
        pathBuilder.lineToRelative(dx, dy);
        return pathBuilder;
    }

    public static com.tencent.bugly.proguard.k.a d(com.tencent.bugly.proguard.k source) {
        com.tencent.bugly.proguard.k.a entry = new com.tencent.bugly.proguard.k.a();
        source.a(entry);
        return entry;
    }

    public static String e(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(RecyclerViewLabels.exceptionLabel(recyclerView));
        return sb.toString();
    }

    public static void f(int changed, Function2 content, Composer composer) {
        content.invoke(composer, Integer.valueOf(changed));
        // These five group ends and one node end must match, in order, what the caller opened
        // before calling this.
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        composer.endNode();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
    }

    public static int b(float value, int hash, int multiplier) {
        // Int arithmetic wraps on overflow, e.g. 0f has bits 0, so hash 7 and multiplier 31 give
        // 217.
        return (Float.floatToIntBits(value) + hash) * multiplier;
    }
}
