/*
 * Tests the splash screen WelcomeActivity against a LocalServer that serves forbid.json,
 * Config.json and a splash image from a temporary folder. launch writes those files and restarts
 * the server. It then stores the server's URL in the default preferences, grants location unless
 * told not to, and builds the activity. Each test checks where the screen goes next: MainActivity,
 * SmsActivity or a view intent. It also checks what the screen leaves in the ad_config,
 * system_config, app and device preferences and in the database. The @After hook stops the server
 * from the last launch.
 */
package uni.UNIDF2211E.ui.welcome

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.LocalServer
import uni.UNIDF2211E.App
import uni.UNIDF2211E.TestEnv.runUntil
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.ui.config.SmsActivity
import uni.UNIDF2211E.ui.main.MainActivity
import java.io.File

@RunWith(RobolectricTestRunner::class)
class WelcomeActivityTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val app: App = ApplicationProvider.getApplicationContext()
    private var server: LocalServer? = null

    @After
    fun stopServer() {
        server?.stop()
    }

    /** 本机替身服务器提供 forbid.json 与 Config.json，然后像用户点开应用一样启动开屏页 */
    private fun launch(config: JSONObject, forbid: Boolean = false, grant: Boolean = true): ActivityController<WelcomeActivity> {
        val res = File(folder.root, "res").apply { mkdirs() }
        File(res, "forbid.json").writeText(JSONObject().put("forbid", forbid).toString())
        File(res, "Config.json").writeText(config.toString())
        File(res, "splash.png").writeBytes(javaClass.getResourceAsStream("/server/res/splash.png")!!.readBytes())
        // Stopping first means a second launch in one test does not leave the earlier server
        // running.
        server?.stop()
        server = LocalServer.start(folder.root)
        // local_server in the default preference file is written before the activity is built, so
        // the screen can read the new server's address from it.
        prefs(app.packageName + "_preferences").edit().putString("local_server", server!!.url()).commit()
        // With grant false the location permissions stay ungranted, so the screen takes its
        // permission-request path.
        if (grant) {
            shadowOf(app).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            )
        }
        return Robolectric.buildActivity(WelcomeActivity::class.java).setup()
    }

    /**
     * All three probabilities default to 0, so no guide path is picked unless a test raises one;
     * splashImageUrl and url end in the same res/ names as the served files.
     */
    private fun config(smo: Int = 0, own: Int = 0, ad1: Int = 0) = JSONObject()
        .put("smoGuideProbability", smo).put("ownGuideProbability", own).put("ad1GuideProbability", ad1)
        .put("openGuide", true).put("openGuideConfig", "")
        .put("splashImageUrl", "https://assets.example/res/splash.png")
        .put("ownGuideJumpUrl", "snssdk1128://aweme/detail/1")
        .put("url", "https://assets.example/res/app.html")

    private fun prefs(name: String) = app.getSharedPreferences(name, Context.MODE_PRIVATE)

    /** 装有能打开 snssdk2329 链接的应用：自有开屏可以展示 */
    private fun installGuideApp() {
        // Registers a handler for an ACTION_VIEW intent with the bare scheme, so a package manager
        // query for that scheme finds an app.
        val info = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "guide.app"; name = "guide.app.Main" }
        }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("snssdk2329://")), info)
    }

    /**
     * Pops the most recent intent started on the application, or returns null when none is left.
     */
    private fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    @Test
    fun configDocumentIsStoredAndMainOpens() {
        // insertTimes 7 and openInsertAd true from Config.json must appear as insert_times and
        // open_insert_ad in ad_config, and url must appear in system_config.
        launch(config().put("insertTimes", 7).put("openInsertAd", true), forbid = false)
        var started: Intent? = null
        // nextStarted consumes the intent, so the first non-null one is captured into started
        // inside the wait.
        assertTrue(runUntil { nextStarted()?.also { started = it } != null })
        assertEquals(MainActivity::class.java.name, started!!.component!!.className)
        val adConfig = prefs("ad_config")
        assertEquals(7, adConfig.getInt("insert_times", 0))
        assertTrue(adConfig.getBoolean("open_insert_ad", false))
        assertEquals("https://assets.example/res/app.html", prefs("system_config").getString("url", null))
        // The read defaults to true, so the wait ends only once false has actually been written.
        assertTrue(runUntil { !prefs("system_config").getBoolean("forbid", true) })
    }

    @Test
    fun deniedLocationOnClosedVersionOpensTheNotice() {
        // openGuideConfig holds 9 and this app's versionCode separated by a comma; with location
        // ungranted the screen must ask with request code 1024.
        val controller = launch(config().put("openGuideConfig", "9,${app.versionCode}"), grant = false)
        val activity = controller.get()
        assertTrue(runUntil { shadowOf(activity).lastRequestedPermission != null })
        assertEquals(1024, shadowOf(activity).lastRequestedPermission.requestCode)
        // 后台定位不与前台定位一起申请，否则整个申请被拒
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        // The result is fed in directly as a denial, after which the screen must store
        // request_location true and start SmsActivity.
        activity.onRequestPermissionsResult(
            1024, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_DENIED)
        )
        assertTrue(prefs("app").getBoolean("request_location", false))
        val started = nextStarted()!!
        assertEquals(SmsActivity::class.java.name, started.component!!.className)

        val notice = Robolectric.buildActivity(SmsActivity::class.java, started).setup().get()
        val width = app.resources.displayMetrics.widthPixels
        // The notice window is 0.8 of the display width, truncated; on a 1080-pixel-wide display
        // that is 864.
        assertEquals((width * 0.8).toInt(), notice.window.attributes.width)
        // onKeyDown returning true for back shows that the notice consumes the key.
        assertTrue(notice.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        notice.binding.start.performClick()
        val view = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("https://assets.example/res/app.html", view.dataString)
    }

    @Test
    fun laterLaunchAfterDenialOnOpenVersionGoesToMain() {
        // request_location true and first false stand for a later launch after an earlier denial;
        // with the default config the screen goes to MainActivity.
        prefs("app").edit().putBoolean("request_location", true).putBoolean("first", false).commit()
        launch(config(), forbid = false)
        var started: Intent? = null
        assertTrue(runUntil { nextStarted()?.also { started = it } != null })
        assertEquals(MainActivity::class.java.name, started!!.component!!.className)
    }

    @Test
    fun forbiddenAppOpensTheNoticeAfterDenial() {
        // request_location true again marks an earlier denial.
        prefs("app").edit().putBoolean("request_location", true).commit()
        // forbid.json 与 Config.json 并行请求：停用标记按上次启动已存下的来读
        prefs("system_config").edit().putBoolean("forbid", true).commit()
        launch(config(), forbid = true)
        var started: Intent? = null
        assertTrue(runUntil { nextStarted()?.also { started = it } != null })
        assertEquals(SmsActivity::class.java.name, started!!.component!!.className)
    }

    @Test
    fun firstLaunchWithoutFirstOpenAdSkipsTheSplash() {
        // The own guide probability is 30, but with firstOpenAdNew false the skip view stays gone
        // while the screen moves on.
        val controller = launch(config(own = 30).put("firstOpenAdNew", false))
        assertTrue(runUntil { nextStarted() != null })
        assertEquals(View.GONE, controller.get().binding.skipView.visibility)
    }

    @Test
    fun cleanupRemovesExpiredCacheAndOldSearchResults() {
        val now = System.currentTimeMillis()
        // The "old" entry expired 1000 ms ago and "kept" expires 3,600,000 ms (one hour) ahead.
        // The search rows are 2 × 86,400,000 ms (two days) old and current. Cleanup at launch must
        // keep "kept" and the current row and remove the other two.
        appDb.cacheDao.put("old", "x", now - 1000)
        appDb.cacheDao.put("kept", "y", now + 3_600_000)
        val insert = "INSERT INTO searchBooks (bookUrl, name, author, origin, originName, time) VALUES (?, ?, '', '', '', ?)"
        appDb.writableDatabase.execSQL(insert, arrayOf<Any>("u1", "旧", now - 2 * 86_400_000L))
        appDb.writableDatabase.execSQL(insert, arrayOf<Any>("u2", "新", now))
        launch(config())
        assertTrue(runUntil { appDb.cacheDao.get("kept") != null && count("searchBooks") == 1 })
        assertEquals(0, count("caches WHERE `key` = 'old'"))
    }

    /**
     * from is appended after FROM, so it may carry a WHERE clause; use closes the cursor after the
     * single count is read.
     */
    private fun count(from: String): Int =
        appDb.readableDatabase.rawQuery("SELECT COUNT(*) FROM $from", null).use { it.moveToFirst(); it.getInt(0) }

    @Test
    fun failingAdsFallThroughToMain() {
        // With smo 20 and ad1 10 the ad paths are tried and fail, and the screen still moves on
        // with the skip view gone.
        val controller = launch(config(smo = 20, ad1 = 10))
        assertTrue(runUntil { nextStarted() != null })
        assertEquals(View.GONE, controller.get().binding.skipView.visibility)
    }

    @Test
    fun ownSplashShowsTheImageAndSkipGoesToMainAtOnce() {
        // With a handler installed and own 30, the own splash must show both the skip view and the
        // image, and start nothing until skip is pressed.
        installGuideApp()
        val activity = launch(config(own = 30)).get()
        assertTrue(runUntil { activity.binding.skipView.visibility == View.VISIBLE && activity.binding.ivSplash.drawable != null })
        assertNull(nextStarted())
        activity.binding.skipView.performClick()
        // Idling runs the posted work, so the start caused by skip is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)
        // 3 秒计时到点时主界面不再打开第二次
        assertFalse(runUntil(3500) { nextStarted() != null })
    }

    @Test
    fun ownSplashTapOpensTheGuideLink() {
        installGuideApp()
        val activity = launch(config(own = 30)).get()
        assertTrue(runUntil { activity.binding.skipView.visibility == View.VISIBLE })
        activity.binding.ivSplash.performClick()
        val view = nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        // The opened data keeps the path of ownGuideJumpUrl but carries the scheme registered in
        // installGuideApp.
        assertEquals("snssdk2329://aweme/detail/1", view.dataString)
    }

    @Test
    fun jumpKeepsTheDeviceIdAndResetsCountersOnANewDay() {
        // Starts with an empty stored config_uuid and a today_times two days old. The launch must
        // write a non-empty uuid, reset insert_fen_lei_times from 4 to 0, and clear show_tuijian.
        prefs("device").edit().putString("config_uuid", "").commit()
        prefs("app").edit().putLong("today_times", System.currentTimeMillis() - 2 * 86_400_000L)
            .putBoolean("show_tuijian", true).commit()
        prefs("ad_config").edit().putInt("insert_fen_lei_times", 4).commit()
        launch(config())
        assertTrue(runUntil { nextStarted() != null })
        val uuid = prefs("device").getString("config_uuid", "")
        assertNotEquals("", uuid)
        assertNotNull(uuid)
        assertEquals(0, prefs("ad_config").getInt("insert_fen_lei_times", -1))
        assertFalse(prefs("app").getBoolean("show_tuijian", true))

        // A second launch must keep the uuid written by the first.
        launch(config())
        assertTrue(runUntil { nextStarted() != null })
        assertEquals(uuid, prefs("device").getString("config_uuid", ""))
    }
}
