package text;

/**
 * Byte-order marks that may open a text body.
 */
public final class Bom {
    /** UTF-8 byte-order mark EF BB BF. */
    public static final byte[] UTF8 = {(byte) 0xEF, (byte) 0xBB, (byte) 0xBF};

    private Bom() {
    }
}
