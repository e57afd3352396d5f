/*
 * Holds static helpers that share no state. One checks an inspector argument for null, names it
 * and returns its property sequence. Others build strings or log a joined message, two map small
 * integer codes to fixed labels, and the shared singleton instance is a transformer that returns
 * its input unchanged after a cast.
 */
package androidx.compose.animation;

import androidx.compose.ui.platform.InspectorInfo;
import androidx.compose.ui.platform.ValueElementSequence;

import kotlin.jvm.internal.Intrinsics;

import gd.AppLogger;

import model.Model;
import model.Models;

import transform.Transformer;

public final class a implements Transformer {
    public static final a a = new a();

    public static ValueElementSequence a(InspectorInfo info, String paramName, String name) {
        // Kotlin's null check throws, with paramName in its message, if info is null, so setName
        // never runs on a null.
        Intrinsics.checkNotNullParameter(info, paramName);
        info.setName(name);
        return info.getProperties();
    }

    public static String b(StringBuilder builder, String text, char suffix) {
        builder.append(text);
        builder.append(suffix);
        return builder.toString();
    }

    public static StringBuilder c(String prefix, int first, String middle, int second, String suffix) {
        return new StringBuilder().append(prefix).append(first).append(middle).append(second).append(suffix);
    }

    public static void log(String prefix, String message, AppLogger logger, Throwable e) {
        logger.log(prefix + message, e);
    }

    public static String e(int kind) {
        if (kind == 1) {
            return "SUPERTYPE";
        }
        if (kind == 2) {
            return "COMMON";
        }
        // Any code other than 1 or 2, including 0 and negatives, yields the four-letter text
        // "null", not a null reference.
        return "null";
    }

    public static String f(int variance) {
        if (variance == 1) {
            return "INVARIANT";
        }
        if (variance == 2) {
            return "IN";
        }
        if (variance == 3) {
            return "OUT";
        }
        return "null";
    }

    @Override
    public Object apply(Object obj) {
        // A non-Model input makes this cast throw ClassCastException, while a null input passes
        // through as null.
        Model model = (Model) obj;
        // the field read ensures that Models is initialised
        int state = Models.state;
        return model;
    }
}
