package uni.UNIDF2211E.model.analyzeRule

import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import org.json.JSONObject

/**
 * A rule URL: the address, optionally followed by a comma and a JSON object of options, of which
 * "headers" (name → value) is sent with the request, e.g. `https://a.b/c.jpg,{"headers":{"Referer":"https://a.b"}}`.
 */
class AnalyzeUrl(ruleUrl: String) {

    val url: String
    val headerMap = HashMap<String, String>()

    init {
        val optionStart = ruleUrl.indexOf(",{")
        var address = ruleUrl.trim()
        if (optionStart >= 0) {
            // text after the comma that is not a JSON object belongs to the address
            runCatching {
                val options = JSONObject(ruleUrl.substring(optionStart + 1))
                options.optJSONObject("headers")?.let { headers ->
                    headers.keys().forEach { name -> headerMap[name] = headers.getString(name) }
                }
                address = ruleUrl.substring(0, optionStart).trim()
            }
        }
        url = address
    }

    val glideUrl: GlideUrl
        get() {
            val headers = LazyHeaders.Builder()
            headerMap.forEach { (name, value) -> headers.addHeader(name, value) }
            return GlideUrl(url, headers.build())
        }
}
