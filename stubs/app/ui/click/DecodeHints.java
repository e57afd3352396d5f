// Stand-in for zxing-lite's decode-format manager (a renamed zxing-lite class in this package; the library needs CameraX, which is not served).
package app.ui.click;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

public final class DecodeHints {
    /** QR and the common 1D/2D formats, trying harder, text in UTF-8. */
    public static final Map<DecodeHintType, Object> DEFAULT_HINTS;

    static {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX,
                BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
                BarcodeFormat.UPC_A, BarcodeFormat.UPC_E));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        DEFAULT_HINTS = hints;
    }

    private DecodeHints() {
    }
}
