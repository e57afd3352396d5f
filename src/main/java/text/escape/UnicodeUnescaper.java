/*
 * Turns an escape made of a backslash and u at the given index into one char. It accepts extra u
 * letters and an optional plus sign before exactly four hex digits, and reports how many chars it
 * consumed so the caller can continue after them.
 */
package text.escape;

import java.io.IOException;
import java.io.Writer;

import org.apache.commons.text.translate.CharSequenceTranslator;

/**
 * Translate escaped Unicode values of the form \u1234 back to the real value. This is the opposite of
 * {@link UnicodeEscaper}.
 *
 * @see UnicodeEscaper
 */
public final class UnicodeUnescaper extends CharSequenceTranslator {

    public UnicodeUnescaper() {
    }

    @Override
    public final int translate(final CharSequence input, final int index, final Writer out) throws IOException {
        // Anything not starting with a backslash then u is left alone and reported as 0 chars
        // consumed.
        if(input.charAt(index) == '\\' && index + 1 < input.length() && input.charAt(index + 1) == 'u') {
            // consume optional additional 'u' chars
            int i = 2;
            // Extra u letters are skipped, e.g. backslash, u, u, plus, 0041 gives i of 3 here and
            // 4 after the plus, then writes A and returns 8.
            while(index + i < input.length() && input.charAt(index + i) == 'u') {
                i++;
            }

            if(index + i < input.length() && input.charAt(index + i) == '+') {
                i++;
            }

            // Exactly four chars after the prefix are taken as hex, and any further hex digits
            // stay in the input for later calls.
            if(index + i + 4 <= input.length()) {
                // Get 4 hex digits
                final CharSequence unicode = input.subSequence(index + i, index + i + 4);

                // Non-hex text among the four chars ends in an IllegalArgumentException that wraps
                // the parse error.
                try {
                    final int value = Integer.parseInt(unicode.toString(), 16);
                    out.write((char) value);
                } catch (NumberFormatException nfe) {
                    throw new IllegalArgumentException("Unable to parse unicode value: " + unicode, nfe);
                }
                // The count covers the backslash, every u, the optional plus and the four digits.
                return i + 4;
            } else {
                // A prefix cut short by the end of the input is an error, not a pass-through.
                throw new IllegalArgumentException("Less than 4 hex digits in unicode value: '" +
                    input.subSequence(index, input.length()) +
                    "' due to end of CharSequence");
            }
        }
        return 0;
    }

}
