package uni.UNIDF2211E

import android.app.Application
import android.content.pm.PackageInfo
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

class App : Application() {

    private val httpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build()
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
    }

    companion object {
        @JvmField
        var instance: App? = null
    }
}
