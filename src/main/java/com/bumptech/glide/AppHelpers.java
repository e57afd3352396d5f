package com.bumptech.glide;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * App helpers: a second analytics channel, alert dialogs, stream reading and point distance.
 */
public final class AppHelpers {

    private AppHelpers() {
    }

    /** Second analytics channel; like MobclickAgent here, it accepts the event and drops it. */
    public static void onEvent(Context context, String eventId, List<String> labels) {
    }

    /**
     * Shows an alert with [title] and an optional [message]; [init] adds the buttons, items or
     * view to the builder before it is shown.
     */
    public static AlertDialog alert(Context context, CharSequence title, CharSequence message,
                                Function1<? super AlertDialog.Builder, Unit> init) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title);
        if (message != null) {
            builder.setMessage(message);
        }
        return show(builder, init);
    }

    /** As the alert above, with string resources; a null message shows none. */
    public static AlertDialog alert(Context context, Integer titleRes, Integer messageRes,
                                Function1<? super AlertDialog.Builder, Unit> init) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (titleRes != null) {
            builder.setTitle(titleRes);
        }
        if (messageRes != null) {
            builder.setMessage(messageRes);
        }
        return show(builder, init);
    }

    /** An alert that [init] fills in completely. */
    public static AlertDialog alert(Context context, Function1<? super AlertDialog.Builder, Unit> init) {
        return show(new AlertDialog.Builder(context), init);
    }

    private static AlertDialog show(AlertDialog.Builder builder,
                                    Function1<? super AlertDialog.Builder, Unit> init) {
        if (init != null) {
            init.invoke(builder);
        }
        return builder.show();
    }

    /** Reads [input] to its end and closes it. */
    public static byte[] readBytes(InputStream input) throws IOException {
        try (InputStream in = input) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** Distance between the points (x1, y1) and (x2, y2). */
    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }
}
