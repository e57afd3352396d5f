/*
 * Turns import input into JSON array text. An http or https address is downloaded first, text
 * starting with [ is returned as it is, text starting with { is wrapped in brackets, and anything
 * else throws.
 */
package uni.UNIDF2211E.ui.association

import okhttp3.Request
import uni.UNIDF2211E.App

/**
 * 导入的文本：网址先下载，得到的内容是 JSON 数组或单个 JSON 对象，单个对象包成数组返回
 */
internal fun readImportJson(text: String): String {
    var json = text.trim()
    if (json.startsWith("http://", true) || json.startsWith("https://", true)) {
        val request = Request.Builder().url(json).build()
        // The call blocks until the response arrives. A non-success status throws with its code,
        // and a null body becomes empty, which then fails the format check.
        json = App.instance!!.okHttpClient().newCall(request).execute().use { response ->
            if (!response.isSuccessful) error("下载失败：${response.code}")
            response.body?.string().orEmpty().trim()
        }
    }
    return when {
        json.startsWith("[") -> json
        json.startsWith("{") -> "[$json]"
        else -> error("格式不对")
    }
}
