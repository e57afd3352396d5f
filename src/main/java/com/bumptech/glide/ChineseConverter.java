package com.bumptech.glide;

import android.icu.text.Transliterator;

/** Conversion between traditional and simplified Chinese characters. */
public final class ChineseConverter {

    private ChineseConverter() {
    }

    /** Traditional to simplified. */
    public static String toSimplified(String text) {
        return Transliterator.getInstance("Hant-Hans").transliterate(text);
    }

    /** Simplified to traditional. */
    public static String toTraditional(String text) {
        return Transliterator.getInstance("Hans-Hant").transliterate(text);
    }
}
