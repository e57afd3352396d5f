/*
 * Tests the image choices on the config screen, which the settings screen opens for theme and
 * cover setup. openFrom clicks a settings row and builds ConfigActivity from the intent that the
 * click started, so the screen gets that intent's extras. pickImage clicks a row on that screen,
 * copies a PNG into the temporary folder, checks that the request is ACTION_GET_CONTENT and
 * answers with RESULT_OK and the file URI. The day background test expects both open screens to be
 * recreated and to show the image; the cover test only checks the stored file.
 */
package uni.UNIDF2211E.ui.config

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.preference.PreferenceManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import com.example.flutter_utilapp.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import uni.UNIDF2211E.TestEnv
import uni.UNIDF2211E.TestEnv.app
import uni.UNIDF2211E.TestEnv.runUntil
import java.io.File

/** 设置 → 主题设置、封面设置：选一张图片 */
@RunWith(RobolectricTestRunner::class)
class ConfigActivityTest {

    @get:Rule
    val folder = TemporaryFolder()
    /**
     * Started when the test instance is built, so it runs for exactly one test and stop() shuts it
     * down afterwards.
     */
    private val server = TestEnv.serve()

    @After
    fun stop() = server.stop()

    @Suppress("DEPRECATION")
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)

    private fun openFrom(setting: ActivityController<SettingActivity>, row: TextView): ActivityController<ConfigActivity> {
        row.performClick()
        // nextStartedActivity takes the intent that the row click recorded on the shadow
        // application.
        return Robolectric.buildActivity(ConfigActivity::class.java, shadowOf(app).nextStartedActivity).setup()
    }

    /** 点开 id 这一行，系统图片选择器返回一张 PNG */
    private fun ConfigActivity.pickImage(id: Int) {
        findViewById<TextView>(id)!!.performClick()
        // newFile fails if bg.png already exists, so pickImage can run only once per test.
        val image = folder.newFile("bg.png").apply { writeBytes(File("src/test/resources/server/res/splash.png").readBytes()) }
        val request = shadowOf(this).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        shadowOf(this).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
    }

    @Test
    fun dayBackgroundIsSavedAndTheOpenScreensShowIt() {
        TestEnv.freshEvent("RECREATE")
        // AppCompat keeps the night mode of earlier tests process-wide; the fresh preferences are day
        AppCompatDelegate::class.java.getDeclaredField("sDefaultNightMode").apply { isAccessible = true }
            .setInt(null, AppCompatDelegate.MODE_NIGHT_NO)
        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup()
        val host = openFrom(setting, setting.get().binding.tvThemeConfig)
        // Puts the settings screen into the background before the image is picked; the test still
        // expects it to be recreated.
        setting.pause().stop()
        // Keeps the original instances, because after a recreate the controllers return new
        // objects and the identity checks below detect that.
        val before = setting.get() to host.get()
        host.get().pickImage(R.id.tv_bg_day)
        assertTrue(runUntil { setting.get() !== before.first && host.get() !== before.second })
        // The "backgroundImage" preference must name a file that exists.
        assertTrue(File(prefs.getString("backgroundImage", null)!!).isFile)
        assertTrue(listOf(setting.get(), host.get()).all { it.window.decorView.background is BitmapDrawable })
    }

    @Test
    fun nightCoverIsSaved() {
        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup()
        openFrom(setting, setting.get().binding.tvCoverConfig).get().pickImage(R.id.tv_cover_dark)
        // Polls because the cover file is saved in the background; it passes only when
        // "defaultCoverDark" names an existing file.
        assertTrue(runUntil { prefs.getString("defaultCoverDark", null)?.let { File(it).isFile } == true })
    }
}
