/*
 * Builds a two-entry map of the app's version code and the current millisecond time.
 */
package ab

import uni.UNIDF2211E.App

object QueryParams {

    /** 配置请求参数：版本号，时间戳避免缓存 */
    fun build(): Map<String, String> = mapOf(
        "version" to App.instance!!.versionCode.toString(),
        "t" to System.currentTimeMillis().toString()
    )
}
