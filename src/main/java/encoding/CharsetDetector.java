package encoding;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;

/**
 * Guesses the charset of a text sample: a UTF-16 byte-order mark, then well-formed UTF-8 (plain
 * ASCII counts as UTF-8), then GBK against Big5. A sample may end inside a character, so an
 * unfinished sequence at its end is not held against a charset.
 */
public final class CharsetDetector {
    public static final int UTF8 = 0;
    public static final int GBK = 1;
    public static final int BIG5 = 2;
    public static final int UNICODE = 3;

    /** Charset names by the index detect returns. */
    public static final String[] CHARSET_NAMES = {"UTF-8", "GBK", "Big5", "Unicode"};

    public int detect(byte[] bytes) {
        if (bytes.length >= 2) {
            int first = bytes[0] & 0xFF;
            int second = bytes[1] & 0xFF;
            if ((first == 0xFF && second == 0xFE) || (first == 0xFE && second == 0xFF)) {
                return UNICODE;
            }
        }
        if (decodes(bytes, "UTF-8")) {
            return UTF8;
        }
        boolean gbk = decodes(bytes, "GBK");
        boolean big5 = decodes(bytes, "Big5");
        if (gbk != big5) {
            return gbk ? GBK : BIG5;
        }
        return looksLikeBig5(bytes) ? BIG5 : GBK;
    }

    /** Whether the bytes are well formed in the charset, an unfinished last character aside. */
    private static boolean decodes(byte[] bytes, String charsetName) {
        if (!Charset.isSupported(charsetName)) {
            return false;
        }
        CharsetDecoder decoder = Charset.forName(charsetName).newDecoder()
                .onMalformedInput(CodingErrorAction.REPORT)
                .onUnmappableCharacter(CodingErrorAction.REPORT);
        CharBuffer out = CharBuffer.allocate(bytes.length + 1);
        CoderResult result = decoder.decode(ByteBuffer.wrap(bytes), out, false);
        return !result.isError();
    }

    /**
     * Both double-byte charsets accept the bytes: Big5 puts about a third of its common characters
     * on second bytes 0x40-0x7E, where the GB2312 part of GBK, which simplified text uses, has
     * none; GBK alone uses second bytes 0x80-0xA0.
     */
    private static boolean looksLikeBig5(byte[] bytes) {
        int pairs = 0;
        int lowTrail = 0;
        for (int i = 0; i + 1 < bytes.length; i++) {
            int lead = bytes[i] & 0xFF;
            if (lead < 0x81) {
                continue;
            }
            int trail = bytes[i + 1] & 0xFF;
            if (trail >= 0x80 && trail <= 0xA0) {
                return false;
            }
            pairs++;
            if (trail >= 0x40 && trail <= 0x7E) {
                lowTrail++;
            }
            i++;
        }
        return pairs > 0 && lowTrail * 10 > pairs;
    }
}
