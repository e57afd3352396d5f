package text.escape;

import java.io.IOException;
import java.io.Writer;
import java.util.Locale;

import org.apache.commons.text.translate.CodePointTranslator;

/**
 * Translates code points to their Unicode escaped value.
 */
public final class UnicodeEscaper extends CodePointTranslator {

    /**
     * Despite the name, code points equal to this value are passed through, not escaped.
     */
    public final int below; // below this is escaped
    public final int above; // above this is escaped

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * <p>Constructs a <code>UnicodeEscaper</code> that escapes every code point outside
     * the range from 32 to <code>above</code>, both inclusive.</p>
     *
     * @param above int value representing the highest code point boundary (inclusive)
     */
    public UnicodeEscaper(int above) {
        this.below = 32;
        this.above = above;
    }

    @Override
    public final boolean translate(final int codePoint, final Writer out) throws IOException {
        // Code points from below to above, both inclusive, pass through. Returning false leaves
        // writing them to the caller.
        final boolean skip = codePoint >= below && codePoint <= above;

        if (!skip) {
            // Beyond 0xFFFF the code point is split into a surrogate pair. Each half gets its own
            // escape. Surrogates run from D800 to DFFF, so each is four hex digits without
            // padding.
            if (codePoint > 0xffff) {
                final char[] chars = Character.toChars(codePoint);
                out.write("\\u" + Integer.toHexString(chars[0]).toUpperCase(Locale.ENGLISH) + "\\u" + Integer.toHexString(chars[1]).toUpperCase(Locale.ENGLISH));
            } else {
                out.write("\\u");
                // One digit per four-bit nibble, most significant first, so the output is always
                // padded to four digits. For example, 0x0A gives nibbles 0, 0, 0, A.
                out.write(HEX_DIGITS[(codePoint >> 12) & 15]);
                out.write(HEX_DIGITS[(codePoint >>  8) & 15]);
                out.write(HEX_DIGITS[(codePoint >>  4) & 15]);
                out.write(HEX_DIGITS[(codePoint)       & 15]);
            }
            return true;
        }
        return false;
    }

}
