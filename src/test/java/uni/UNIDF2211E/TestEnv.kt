/*
 * Shared test helpers. serve starts LocalServer on a data folder and stores its URL in the app's
 * local_server preference. runUntil steps the main looper in step with real time. freshEvent drops
 * one key from the static LiveEventBus.
 */
package uni.UNIDF2211E

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.jeremyliao.liveeventbus.core.LiveEventBusCore
import org.robolectric.Shadows.shadowOf
import server.LocalServer
import java.io.File
import java.time.Duration

/** 测试共用：本机替身服务器与随真实时间前进的主线程时钟 */
object TestEnv {

    val app: App get() = ApplicationProvider.getApplicationContext()

    /** 以 dir 为数据目录启动本机服务器，并把应用的 local_server 设置指向它 */
    fun serve(dir: File = File("src/test/resources/server")): LocalServer =
        LocalServer.start(dir).also { pointAt(it.url()) }

    /** 应用的 local_server 设置指向 url */
    fun pointAt(url: String) {
        // Writes the same default preferences file the other tests use; commit is synchronous, so
        // the next request sees the address.
        app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE).edit()
            .putString("local_server", url).commit()
    }

    /** 主线程时钟随真实时间前进，与后台任务一起跑，直到 done 成立或超时 */
    fun runUntil(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            // Each round moves the looper clock forward 50 ms and then sleeps 50 ms of real time,
            // so posted delays and background threads both move on; done is checked after every
            // step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            Thread.sleep(50)
        }
        // On timeout it returns false instead of throwing, and each caller decides whether that is
        // a failure.
        return false
    }

    /** 前面测试留下的页面仍在静态的 LiveEventBus 上观察 key：换一条新的事件线，只让本测试的页面收到 */
    fun freshEvent(key: String) {
        val core = LiveEventBusCore.get()
        (LiveEventBusCore::class.java.getDeclaredField("bus").apply { isAccessible = true }.get(core) as MutableMap<*, *>).remove(key)
    }
}
