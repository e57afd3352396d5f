/*
 * Collects stateless helpers: one builds an IntOffset from a shifted coordinate, two join strings
 * or a message part into new builders, one runs composable content and then opens a replaceable
 * group, and one does a small float sum.
 */
package androidx.compose.animation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.ui.unit.IntOffset;
import androidx.compose.ui.unit.IntOffsetKt;

import kotlin.jvm.functions.Function3;

import message.MessagePart;

public final class b_2 {
    public static long b(long offset, int deltaY, int x) {
        // The long offset is narrowed to its low 32 bits before adding, e.g. offset 5, deltaY 3
        // and x 2 give IntOffset(2, 8).
        return IntOffsetKt.IntOffset(x, deltaY + (int) offset);
    }

    public static StringBuilder c(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth);
    }

    public static StringBuilder d(String prefix, MessagePart part, String suffix) {
        return new StringBuilder().append(prefix).append(part).append(suffix);
    }

    public static void e(int changed, Function3 content, SkippableUpdater updater, Composer composer, int key) {
        content.invoke(updater, composer, Integer.valueOf(changed));
        // The group is opened only after content has run, and the caller must end it.
        composer.startReplaceableGroup(key);
    }

    public static float a(float first, float second, float base, float multiplier) {
        // E.g. first 2, second 3, base 10 and multiplier 0.5 give (10 - 6) * 0.5 = 2.
        return (base - (first * second)) * multiplier;
    }
}
