// Stand-in for the pro.dxys ad SDK's interstitial dialog (not served): there is never an ad, so
// show() displays nothing and reports the failure code through the close callback.
package pro.dxys.ad

import android.app.Activity
import android.os.Handler
import android.os.Looper

class AdSdkDialog(activity: Activity, widthDp: Int, private val onClose: (Int) -> Unit) {

    fun show() {
        Handler(Looper.getMainLooper()).post { onClose(NO_AD) }
    }

    companion object {
        const val NO_AD = -1
    }
}
