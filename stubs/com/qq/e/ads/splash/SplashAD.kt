// Stand-in for the GDT ad SDK's splash ad (the SDK is not served): there is never an ad, so every
// fetch answers onNoAD on the main thread, as the SDK does when it has nothing to show.
package com.qq.e.ads.splash

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.qq.e.comm.util.AdError

class SplashAD(activity: Activity, posId: String, private val listener: SplashADListener, fetchDelay: Int) {

    /** 价格等级：没有广告时为 0 */
    val eCPMLevel: Int = 0

    fun fetchAndShowIn(container: ViewGroup) {
        Handler(Looper.getMainLooper()).post { listener.onNoAD(AdError(NO_AD, "no ad")) }
    }

    companion object {
        const val NO_AD = 5004
    }
}
