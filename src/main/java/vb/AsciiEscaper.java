package vb;

import java.io.Writer;
import java.util.Locale;

/**
 * Escapes every code point outside min..max (32 to 127, both inclusive) and returns true; code
 * points inside the range are not written and translate returns false, leaving them to the caller.
 */
@Deprecated
public final class AsciiEscaper extends org.apache.commons.lang3.text.translate.CodePointTranslator {
    public final int min;
    public final int max;

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public AsciiEscaper() {
        this.min = 32;
        this.max = 127;
    }

    @Override
    public final boolean translate(int codePoint, Writer out) {
        try {
            int min = this.min;
            boolean escaped = true;
            if (codePoint >= min && codePoint <= this.max) {
                escaped = false;
            }
            if (escaped) {
                // A code point up to 65535 becomes one escape with four digits from HEX_DIGITS,
                // one per 4-bit group, most significant first.
                if (codePoint <= 65535) {
                    out.write("\\u");
                    out.write(HEX_DIGITS[(codePoint >> 12) & 15]);
                    out.write(HEX_DIGITS[(codePoint >> 8) & 15]);
                    out.write(HEX_DIGITS[(codePoint >> 4) & 15]);
                    out.write(HEX_DIGITS[codePoint & 15]);
                } else {
                    char[] chars = Character.toChars(codePoint);
                    out.write("\\u" + Integer.toHexString(chars[0]).toUpperCase(Locale.ENGLISH) + "\\u" + Integer.toHexString(chars[1]).toUpperCase(Locale.ENGLISH));
                }
            }
            return escaped;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception (such as the writer's IOException) without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
