package vb;

import java.io.IOException;
import java.io.Writer;

import org.apache.commons.lang3.text.translate.CharSequenceTranslator;

@Deprecated
public final class UnicodeUnescaper extends CharSequenceTranslator {
    @Override
    public final int translate(CharSequence charSequence, int index, Writer out) throws IOException {
        if (charSequence.charAt(index) == '\\') {
            // A backslash not followed by u, or one at the very end of the input, falls through
            // and returns 0.
            int next = index + 1;
            if (next < charSequence.length() && charSequence.charAt(next) == 'u') {
                // Any number of 'u' characters may follow the backslash.
                int consumed = 2;
                while (index + consumed < charSequence.length() && charSequence.charAt(index + consumed) == 'u') {
                    consumed++;
                }
                int plusIndex = index + consumed;
                if (plusIndex < charSequence.length() && charSequence.charAt(plusIndex) == '+') {
                    consumed++;
                }
                int start = index + consumed;
                // If fewer than four chars remain after the prefix, an IllegalArgumentException is
                // thrown instead of a partial value being written.
                if (start + 4 > charSequence.length()) {
                    throw new IllegalArgumentException("Less than 4 hex digits in unicode value: '"
                            + charSequence.subSequence(index, charSequence.length())
                            + "' due to end of CharSequence");
                }
                CharSequence subSequence = charSequence.subSequence(start, start + 4);
                try {
                    out.write((char) Integer.parseInt(subSequence.toString(), 16));
                    return 4 + consumed;
                } catch (NumberFormatException e) {
                    // Non-hex digits are reported as IllegalArgumentException, with the
                    // NumberFormatException kept as the cause.
                    throw new IllegalArgumentException("Unable to parse unicode value: " + subSequence, e);
                }
            }
        }
        return 0;
    }
}
