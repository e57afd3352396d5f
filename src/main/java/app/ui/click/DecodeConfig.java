/*
 * Holds the settings for scan decoding: a ZXing hint map, whether several codes may be decoded,
 * and whether the whole view or only a ratio-sized area is scanned. toString reports these fields
 * next to fixed false, null and 0 values for options this class does not store.
 */
package app.ui.click;

import java.util.Map;

import com.google.zxing.DecodeHintType;

/**
 * 解码配置项管理器
 */
public final class DecodeConfig {

    /**
     * The field starts out pointing at the same map object as DecodeHints.DEFAULT_HINTS, not a
     * copy, so every new config shares it until the field is reassigned.
     */
    public Map<DecodeHintType, Object> hints = DecodeHints.DEFAULT_HINTS;

    public boolean isMultiDecode = true;

    // 是否进行全区域扫码识别（true：视图里面的整个区域做识别逻辑，false：视图里面的部分区域做识别逻辑）
    public boolean isFullAreaScan = false;

    // 识别区域占屏幕的比率
    public float areaRectRatio = 0.8f;

    @Override
    public final String toString() {
        return "DecodeConfig{" +
                "hints=" + hints +
                ", isMultiDecode=" + isMultiDecode +
                ", isSupportLuminanceInvert=" + false +
                ", isSupportLuminanceInvertMultiDecode=" + false +
                ", isSupportVerticalCode=" + false +
                ", isSupportVerticalCodeMultiDecode=" + false +
                ", analyzeAreaRect=" + null +
                ", isFullAreaScan=" + isFullAreaScan +
                ", areaRectRatio=" + areaRectRatio +
                ", areaRectVerticalOffset=" + 0 +
                ", areaRectHorizontalOffset=" + 0 +
                '}';
    }
}
