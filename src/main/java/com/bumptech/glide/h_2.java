package com.bumptech.glide;

import android.content.Context;
import android.util.TypedValue;

/** Converts dp to pixels. */
public final class h_2 {

    private h_2() {
    }

    public static int e(int dp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
