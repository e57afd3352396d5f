/*
 * Converts dp to pixels with the given context's display metrics; the cast truncates, so 1.5 px
 * becomes 1.
 */
package com.bumptech.glide;

import android.content.Context;
import android.util.TypedValue;

/** Converts dp to pixels. */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dpToPx(int dp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
