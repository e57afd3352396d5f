/*
 * OkHttp callback for the download-url request. Every outcome ends in download, which posts to the
 * main thread to hide the loading view and start the apk download.
 */
package ed

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import pg.MainThread
import uni.UNIDF2211E.base.BaseActivity
import uni.UNIDF2211E.data.bean.UpdateBean
import java.io.IOException

/** 解析下载地址：成功用解析出的直链下载，失败用更新信息里的地址 */
class UpdateUrlCallback(
    private val activity: BaseActivity<*>,
    private val updateBean: UpdateBean
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        download(updateBean.url)
    }

    override fun onResponse(call: Call, response: Response) {
        val body = response.body?.string()?.trim().orEmpty()
        // A JSON body yields its "url" field, or null when it does not parse; any other body is
        // taken as the url itself.
        val url = if (body.startsWith("{")) {
            runCatching { JSONObject(body).optString("url") }.getOrNull()
        } else {
            body
        }
        // A non-2xx code or an empty url falls back to updateBean.url; for example, "{}" gives ""
        // and so the fallback.
        download(if (response.isSuccessful && !url.isNullOrEmpty()) url else updateBean.url)
    }

    private fun download(url: String) {
        // OkHttp calls this on a background thread, so the UI work is posted.
        MainThread.post(object : MainThread.Task {
            override fun run() {
                activity.dismissLoading()
                activity.downloadApk(url)
            }
        })
    }
}
