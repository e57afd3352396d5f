/*
 * Sets up the process-wide application object: onCreate stores it in the static instance and makes
 * Glide fetch images through the same OkHttpClient that okHttpClient() returns. That client has
 * 15-second connect and read timeouts and, when a parseable local_server preference exists, an
 * interceptor that rewrites each request's scheme, host and port. App.instance is null until
 * onCreate runs, so code that reads it must run after that.
 */
package uni.UNIDF2211E

import android.app.Application
import android.content.pm.PackageInfo
import app.api.ActivityStack
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import okhttp3.Call
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import java.io.InputStream
import java.util.concurrent.TimeUnit

class App : Application() {

    /**
     * Built lazily, so local_server is read only once, when the first request or image load needs
     * the client. Changing the preference later has no effect in this process. A value that
     * toHttpUrlOrNull cannot parse gives null, and then no interceptor is added.
     */
    private val httpClient: OkHttpClient by lazy {
        val builder = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
        // 设置 local_server（如 http://127.0.0.1:8080）时，所有请求改发到本机的替身服务器，路径不变
        getSharedPreferences(packageName + "_preferences", MODE_PRIVATE)
            .getString("local_server", null)?.toHttpUrlOrNull()?.let { server ->
                builder.addInterceptor { chain ->
                    val url = chain.request().url.newBuilder()
                        .scheme(server.scheme).host(server.host).port(server.port).build()
                    chain.proceed(chain.request().newBuilder().url(url).build())
                }
            }
        builder.build()
    }

    private val packageInfo: PackageInfo
        get() = packageManager.getPackageInfo(packageName, 0)

    @Suppress("DEPRECATION")
    val versionCode: Int
        get() = packageInfo.versionCode

    val versionName: String
        get() = packageInfo.versionName ?: ""

    fun okHttpClient(): OkHttpClient = httpClient

    override fun onCreate() {
        super.onCreate()
        instance = this
        ActivityStack.register(this)
        // 图片也走应用的 HTTP 客户端
        Glide.get(this).registry.replace(
            GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(Call.Factory { okHttpClient().newCall(it) })
        )
    }

    companion object {
        @JvmField
        var instance: App? = null
    }
}
