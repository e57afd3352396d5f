package com.bumptech.glide;

import android.icu.text.Transliterator;

/** Conversion between traditional and simplified Chinese characters. */
public final class e_2 {

    private e_2() {
    }

    /** Traditional to simplified. */
    public static String v(String text) {
        return Transliterator.getInstance("Hant-Hans").transliterate(text);
    }

    /** Simplified to traditional. */
    public static String u(String text) {
        return Transliterator.getInstance("Hans-Hant").transliterate(text);
    }
}
