/*
 * Saves a web image into a folder the user picked, where the image is either an http(s) URL or an
 * inline data URI and the folder is either a SAF tree Uri or a plain file path. saveImage runs
 * inside the view model's execute block and gets the bytes from fetchImageBytes. It then writes
 * them to a .jpg named from the current time and reports the result by toast.
 */
package uni.UNIDF2211E.ui.browser

import android.app.Application
import android.net.Uri
import android.util.Base64
import android.webkit.URLUtil
import androidx.documentfile.provider.DocumentFile
import gd.AppConstants
import java.io.File
import java.util.Date
import pg.DocumentFileUtils
import util.FileUtils
import helper.StringUtils
import pg.ToastUtils
import sd.newCallResponseBody
import sd.okHttpClient
import uni.UNIDF2211E.base.BaseViewModel

/**
 * WebView数据管理
 */

class WebViewModel(application: Application) : BaseViewModel(application) {
    var currentUrl: String? = null
    val imageCache = HashMap<String, String>()
    var lastMessage: String = ""

    fun saveImage(webPic: String?, path: String) {
        // A null image source returns at once, with no toast.
        webPic ?: return
        execute {
            val time = AppConstants.fileNameFormat.format(Date(System.currentTimeMillis()))
            val fileName = "${time}.jpg"
            // The elvis after this let throws when fetchImageBytes gives null, and also when the
            // SAF branch yields null, as it does when fromTreeUri or createFile returns null;
            // either case ends in the failure toast.
            fetchImageBytes(webPic)?.let { byteArray ->
                if (StringUtils.isContentScheme(path)) {
                    // SAF Uri
                    val doc = DocumentFile.fromTreeUri(context, Uri.parse(path))
                    doc?.let {
                        DocumentFileUtils.createFile(it, fileName)?.let { file ->
                            DocumentFileUtils.writeBytes(file, context, byteArray)
                        }
                    }
                } else {
                    // 传统File类
                    FileUtils.createFileIfNotExist(File(path), fileName).writeBytes(byteArray)
                }
            } ?: throw Throwable("NULL")
        }.onError {
            ToastUtils.showToast(context, "保存图片失败:${it.localizedMessage}")
        }.onSuccess {
            ToastUtils.showToast(context, "保存成功")
        }
    }

    /**
     * 非有效URL时按 data URI 处理，解码逗号后的 Base64 数据
     */
    suspend fun fetchImageBytes(url: String): ByteArray? {
        return if (!URLUtil.isValidUrl(url)) {
            // For data:image/png;base64,AAAA the second piece after splitting on commas, AAAA, is
            // decoded; a string with no comma has no data[1] and throws.
            val data = url.split(",")
            Base64.decode(data[1], Base64.DEFAULT)
        } else {
            okHttpClient
                .newCallResponseBody { url(url) }.bytes()
        }
    }

}
