/*
 * Tests the update check that runs when SettingActivity opens. open writes Update.json, a fake
 * app.apk and the lz.txt resolver file into a temporary folder, serves it with LocalServer and
 * starts the activity. tapUpdate waits for UpdateDialog and presses its action button. The cases
 * cover a newer version downloaded through the resolver, a failed direct download, and a run where
 * no dialog should appear.
 */
package uni.UNIDF2211E.base

import android.content.Context
import android.content.Intent
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import rg.UpdateDialog
import server.LocalServer
import uni.UNIDF2211E.AppPaths
import uni.UNIDF2211E.TestEnv
import uni.UNIDF2211E.TestEnv.app
import uni.UNIDF2211E.TestEnv.runUntil
import uni.UNIDF2211E.ui.config.SettingActivity
import java.io.File

/** 打开设置页时的更新检查：本机服务器提供 Update.json 与安装包 */
@RunWith(RobolectricTestRunner::class)
class UpdateTest {

    @get:Rule
    val folder = TemporaryFolder()
    private var server: LocalServer? = null

    @After
    fun stop() {
        server?.stop()
    }

    private fun open(update: JSONObject): SettingActivity {
        val dir = File(folder.root, "update").apply { mkdirs() }
        File(dir, "Update.json").writeText(update.toString())
        File(dir, "app.apk").writeText("apk")
        // lz.txt holds the address of app.apk, which exists, while the url in Update.json names
        // missing.apk, which is never written.
        File(dir, "lz.txt").writeText("https://updates.example/update/app.apk")
        server = TestEnv.serve(folder.root)
        return Robolectric.buildActivity(SettingActivity::class.java).setup().get()
    }

    /**
     * forceDiff 3 is the value the third test later expects under force_diff in system_config.
     */
    private fun update(version: String) = JSONObject().put("lastVersion", version).put("forceDiff", 3)
        .put("url", "https://updates.example/update/missing.apk")

    /**
     * Returns false if no UpdateDialog appears before runUntil times out; the button is clicked
     * only when one does.
     */
    private fun tapUpdate(): Boolean = runUntil { ShadowDialog.getLatestDialog() is UpdateDialog }
        .also { if (it) (ShadowDialog.getLatestDialog() as UpdateDialog).actionButton!!.performClick() }

    @Test
    fun newerVersionDownloadsThroughTheResolverAndOpensTheInstaller() {
        // Only this case sets lzsurl and lzk, so the download goes through lz.txt to the served
        // app.apk.
        open(update("2").put("lzsurl", "https://updates.example/update/lz.txt").put("lzk", "k"))
        assertTrue(tapUpdate())
        var install: Intent? = null
        assertTrue(runUntil { shadowOf(app).nextStartedActivity?.also { install = it } != null })
        assertEquals(Intent.ACTION_VIEW, install!!.action)
        assertEquals("application/vnd.android.package-archive", install!!.type)
        // The installer receives a content URI from the app's file provider rather than a file
        // path.
        assertEquals("com.example.flutter_utilapp.fileProvider", install!!.data!!.authority)
        assertEquals("app.apk", install!!.data!!.lastPathSegment)
        // The file in AppPaths.downloadDir must hold exactly the bytes the server sent.
        assertEquals("apk", File(AppPaths.downloadDir, "app.apk").readText())
    }

    @Test
    fun failedDownloadWithoutResolverShowsTheError() {
        // Without lzsurl the only address is the missing apk, so the download fails and the error
        // toast is expected.
        open(update("2"))
        assertTrue(tapUpdate())
        assertTrue(runUntil { ShadowToast.getTextOfLatestToast() == "更新出现错误，请到主页-->关于中自行下载" })
    }

    @Test
    fun sameVersionOrShownUpdateOffersNothing() {
        open(update("1"))
        val config = app.getSharedPreferences("system_config", Context.MODE_PRIVATE)
        // Version 1 is expected not to offer an update; a stored force_diff of 3 shows the check
        // still ran.
        assertTrue(runUntil { config.getLong("force_diff", 0) == 3L })
        // show_update is set and system_config is cleared, so even though Update.json now offers
        // version 2, the check is expected to stay silent.
        app.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putBoolean("show_update", true).commit()
        config.edit().clear().commit()
        File(folder.root, "update/Update.json").writeText(update("2").toString())
        Robolectric.buildActivity(SettingActivity::class.java).setup()
        // Waits 1.5 s for either a dialog or a stored force_diff; assertFalse requires that
        // neither appears.
        assertFalse(runUntil(1500) { ShadowDialog.getLatestDialog() != null || config.contains("force_diff") })
    }
}
