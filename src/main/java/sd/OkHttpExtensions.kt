/*
 * Gives access to the App instance's shared OkHttp client. It also adds a suspend helper that
 * builds a request, runs it on the IO dispatcher and returns the body of a successful response.
 */
package sd

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import uni.UNIDF2211E.App
import java.io.IOException

/** 应用共用的 HTTP 客户端 */
val okHttpClient: OkHttpClient
    get() = App.instance!!.okHttpClient()

/**
 * 按 builder 配好的请求在 IO 线程执行，返回成功响应的正文；失败的响应抛出 IOException
 */
suspend fun OkHttpClient.newCallResponseBody(builder: Request.Builder.() -> Unit): ResponseBody {
    // The caller's lambda configures a fresh builder, for example url(...), before build.
    val request = Request.Builder().apply(builder).build()
    return withContext(Dispatchers.IO) {
        val response = newCall(request).execute()
        if (!response.isSuccessful) {
            // The response is closed before throwing because its body will not be handed back.
            response.close()
            throw IOException("${response.code} ${response.message}")
        }
        // The caller owns the returned body and has to close it.
        response.body ?: throw IOException("empty body")
    }
}
