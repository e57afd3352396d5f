/*
 * Runs the app's start under Robolectric and reports the screen it settles on. launch starts the
 * local server, stores its URL in local_server and grants location. It then follows each started
 * activity in a loop that ends at a 30 s deadline or after 5 s with no new activity. dump prints
 * the visible view tree of the top activity and screenshot saves it as a PNG. RunApp runs the
 * class through JUnitCore and turns the result into the process exit code.
 */
package uni.UNIDF2211E

import android.Manifest
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.LocalServer
import uni.UNIDF2211E.ui.welcome.WelcomeActivity
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The app's start, with Robolectric as its host: the local server stands in for the app's servers, App
 * and the launcher WelcomeActivity start, every activity the app starts is started in turn, and the
 * activity on top at the end is printed with its visible texts and drawn to a PNG.
 * Not part of `mvn test` (no Test suffix); run it with `mvn -B -q test-compile exec:exec@run-app`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class LaunchApp {

    @Test
    fun launch() {
        // The data folder comes from the server.data system property, with the test resources
        // folder as the default.
        val server = LocalServer.start(File(System.getProperty("server.data", "src/test/resources/server")))
        val app = ApplicationProvider.getApplicationContext<App>()
        // The address is committed synchronously before WelcomeActivity is built, so the app reads
        // the local server from its first request.
        app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE).edit()
            .putString("local_server", server.url()).commit()
        // 用户在系统弹窗中允许定位
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        )
        // controller always holds the most recently built activity, and that activity is reported
        // at the end; earlier activities are not closed.
        var controller: ActivityController<out Activity> =
            Robolectric.buildActivity(WelcomeActivity::class.java).setup().visible()
        // 主线程时钟随真实时间前进；最后一次跳转后 5 秒内没有新页面，就停在最上面的页面
        var quietSince = System.currentTimeMillis()
        val deadline = quietSince + 30_000
        // The loop ends at whichever comes first: 30 s in total, or 5 s without a new activity.
        // For example, with starts at 1 s and 3 s it stops near 8 s.
        while (System.currentTimeMillis() < deadline && System.currentTimeMillis() - quietSince < 5_000) {
            // idleFor moves the main looper's clock forward 100 ms and runs every task that falls
            // due, so delayed posts fire along with real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val next = shadowOf(app).nextStartedActivity
            if (next != null) {
                // The started Intent names only the component; the class is loaded by name and
                // built with that same Intent so its extras reach the activity.
                val cls = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
                println("started: ${cls.name}")
                controller = Robolectric.buildActivity(cls, next).setup().visible()
                quietSince = System.currentTimeMillis()
                // continue skips the sleep, so a quick chain of starts is followed without delay.
                continue
            }
            // The real sleep gives background threads time to work between looper steps.
            Thread.sleep(100)
        }
        // A final idle runs anything still queued before the views are read.
        shadowOf(Looper.getMainLooper()).idle()
        val activity = controller.get()
        println("on top: ${activity.javaClass.name}")
        dump(activity.window.decorView, 0)
        screenshot(activity)
        server.stop()
    }

    private fun dump(view: View, depth: Int) {
        // A view that is not shown or has no visible area is skipped together with all its
        // children.
        if (!view.isShown || !view.getGlobalVisibleRect(Rect())) return
        // Only a TextView with non-empty text gets that text appended in quotes.
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("  ".repeat(depth) + view.javaClass.simpleName + text)
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), depth + 1)
    }

    private fun screenshot(activity: Activity) {
        val root = activity.window.decorView
        try {
            // The bitmap matches the decor view's laid-out size, which the Config qualifiers
            // decide; any failure here, including a zero size, is caught and printed instead of
            // failing the run.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            // The folder comes from the screenshot.dir property, defaulting to target/screenshots;
            // start.png is overwritten on each run.
            val out = File(System.getProperty("screenshot.dir", "target/screenshots"), "start.png")
            out.parentFile!!.mkdirs()
            FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: ${out.absolutePath} ${root.width}x${root.height}")
        } catch (e: Throwable) {
            println("no screenshot: native graphics did not load ($e)")
        }
    }
}

object RunApp {
    @JvmStatic
    fun main(args: Array<String>) {
        // Runs the class without Maven's test discovery; each failure's trace is printed, and the
        // exit status is 0 only when every test passed.
        val result = JUnitCore.runClasses(LaunchApp::class.java)
        result.failures.forEach { println(it.trace) }
        System.exit(if (result.wasSuccessful()) 0 else 1)
    }
}
