/*
 * Receives interstitial ad callbacks for ReadBookActivity and logs each event to DebugLog after
 * calling DebugLog.prepare(). Receiving an ad sets adReceived and logs its eCPM, video duration
 * and extra info. A render failure sets adRenderFailed. If no ad arrives or rendering fails, ads
 * queued in adWaitList are passed on to ReadBookActivity.showWaitingAd.
 */
package app.ui.read

import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.comm.util.AdError

import java.util.Locale

import org.json.JSONObject

import app.log.DebugLog

import uni.UNIDF2211E.ui.book.read.ReadBookActivity

class ReadAdListener(private val activity: ReadBookActivity) : UnifiedInterstitialADListener {
    override fun onADReceive() {
        activity.adReceived = true
        DebugLog.prepare()
        // interstitialAD must be non-null here, or each of these reads throws.
        val eCPMLevel = activity.interstitialAD!!.getECPMLevel()
        val eCPM = activity.interstitialAD!!.getECPM()
        val videoduration = activity.interstitialAD!!.getVideoDuration()
        // getExtraInfo() is called once for the "mp" entry and once for "request_id". A missing
        // entry is null and shows up as "null" in the message.
        val testExtraInfo = activity.interstitialAD!!.getExtraInfo()["mp"]
        val testRequestId = activity.interstitialAD!!.getExtraInfo()["request_id"]

        val message =
            "onADReceive eCPMLevel = $eCPMLevel, ECPM: $eCPM, videoduration=$videoduration, testExtraInfo:$testExtraInfo, request_id:$testRequestId"
        DebugLog.logInfo(message)

    }

    override fun onNoAD(adError: AdError) {
        // The error code and message are formatted with the device's default locale.
        val msg =
            String.format(
                Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                adError.errorCode, adError.errorMsg
            )
        DebugLog.prepare()
        DebugLog.log("onNoAD$msg")

        // showWaitingAd runs only when the wait list is non-empty. With nothing queued, a failed
        // load only logs.
        if (activity!!.adWaitList.size != 0) { //是否有广告等待显示
            ReadBookActivity.showWaitingAd(activity)
        }

    }

    override fun onADLeftApplication() {
        DebugLog.prepare()
        DebugLog.log("onADLeftApplication")
    }

    override fun onADOpened() {
        DebugLog.prepare()
        DebugLog.log("onADOpened")
    }

    override fun onADExposure() {
        DebugLog.prepare()
        DebugLog.log("onADExposure")
    }

    override fun onADClicked() {
        DebugLog.prepare()
        DebugLog.log("onADClicked")
    }

    override fun onADClosed() {
        DebugLog.prepare()
        DebugLog.log("onADClosed")
    }

    /**
     * 插屏广告视频素材下载完成
     */
    override fun onVideoCached() {
        DebugLog.prepare()
        DebugLog.log("onVideoCached")
    }

    /**
     * 插屏视频广告渲染成功
     */
    override fun onRenderSuccess() {
        DebugLog.prepare()
        DebugLog.log("onRenderSuccess，建议在此回调后再调用展示方法")

    }

    /**
     * 插屏广告视频素材渲染失败
     */
    override fun onRenderFail() {
        // The flag is set even when no ad is waiting. Queued ads are then handled the same way as
        // in onNoAD.
        activity.adRenderFailed = true
        if (activity!!.adWaitList.size != 0) { //是否有广告等待显示
            ReadBookActivity.showWaitingAd(activity)
        }

    }
}
