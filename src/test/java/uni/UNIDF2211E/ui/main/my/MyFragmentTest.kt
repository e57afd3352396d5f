/*
 * Drives the 我的 tab of MainActivity, opened through llTab4, with a served backend running for the
 * whole test. Each of the five entries must start its own activity in click order. The help and
 * disclaimer screens must finish on their back buttons. Clear cache must delete a file in the app
 * cache dir once its dialog is confirmed.
 */
package uni.UNIDF2211E.ui.main.my

import android.view.View
import com.example.flutter_utilapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import uni.UNIDF2211E.TestEnv
import uni.UNIDF2211E.TestEnv.app
import uni.UNIDF2211E.TestEnv.runUntil
import uni.UNIDF2211E.ui.about.DisclaimerActivity
import uni.UNIDF2211E.ui.book.source.manage.BookSourceActivity
import uni.UNIDF2211E.ui.config.BackupConfigActivity
import uni.UNIDF2211E.ui.config.HelpActivity
import uni.UNIDF2211E.ui.config.SettingActivity
import uni.UNIDF2211E.ui.main.MainActivity
import java.io.File

/** 主界面的“我的”标签 */
@RunWith(RobolectricTestRunner::class)
class MyFragmentTest {

    @Test
    fun entriesOpenTheirScreensAndClearCacheEmptiesTheCache() {
        val server = TestEnv.serve()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.llTab4.performClick()
        val b = main.supportFragmentManager.fragments.filterIsInstance<MyFragment>().single().binding
        // Drains the intents started while MainActivity was set up, so the later read holds only
        // the five clicks.
        while (shadowOf(app).nextStartedActivity != null) continue
        listOf(b.llBookSource, b.llBackup, b.llSetting, b.llHelp, b.llDisclaimer).forEach { it.performClick() }
        // generateSequence pulls until it gets null; the shadow hands back the latest start first,
        // so the list is reversed to match click order.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.toList().reversed()
        assertEquals(listOf(BookSourceActivity::class.java, BackupConfigActivity::class.java, SettingActivity::class.java,
            HelpActivity::class.java, DisclaimerActivity::class.java).map { it.name }, started.map { it.component!!.className })
        // started[3] and started[4] are the help and disclaimer intents, reused so those screens
        // open with the extras they were sent.
        val help = Robolectric.buildActivity(HelpActivity::class.java, started[3]).setup().get()
        help.binding.ivBack.performClick()
        val disclaimer = Robolectric.buildActivity(DisclaimerActivity::class.java, started[4]).setup().get()
        disclaimer.binding.ivBack.performClick()
        assertTrue(help.isFinishing && disclaimer.isFinishing)

        // A file is written into cacheDir before the clear; the toast text marks when the work
        // finished, and the file being gone proves the clear reached the files.
        val cached = File(app.cacheDir, "old").apply { writeText("x") }
        b.llClearCache.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm)!!.performClick()
        assertTrue(runUntil { ShadowToast.getTextOfLatestToast() == "缓存已清除" })
        assertFalse(cached.exists())
        server.stop()
    }
}
