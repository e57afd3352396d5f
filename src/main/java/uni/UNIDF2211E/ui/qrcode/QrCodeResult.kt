/*
 * Activity result contract that opens the zxing CaptureActivity and returns the scanned text; the
 * Unit input is ignored.
 */
package uni.UNIDF2211E.ui.qrcode

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.king.zxing.CaptureActivity

/** 扫码：打开扫码页，返回扫到的文本，取消时为 null */
class QrCodeResult : ActivityResultContract<Unit?, String?>() {

    override fun createIntent(context: Context, input: Unit?): Intent {
        return Intent(context, CaptureActivity::class.java)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): String? {
        // Any result other than RESULT_OK, including a back-press cancel, gives null; an OK result
        // without the extra also gives null.
        if (resultCode != Activity.RESULT_OK) return null
        return intent?.getStringExtra(SCAN_RESULT)
    }

    companion object {
        // zxing-lite 放扫码结果的 extra
        const val SCAN_RESULT = "SCAN_RESULT"
    }
}
