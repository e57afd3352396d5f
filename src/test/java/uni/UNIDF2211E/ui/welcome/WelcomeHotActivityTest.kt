/*
 * Checks the hot splash. Recreating a screen starts nothing, but stopping and restarting it
 * launches WelcomeHotActivity. The splash then opens its stored jump link when the image is
 * clicked, and finishes when skip is clicked.
 */
package uni.UNIDF2211E.ui.welcome

import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uni.UNIDF2211E.TestEnv.app
import uni.UNIDF2211E.ui.config.HelpActivity

/** 所有页面都停止后回到前台：热启动开屏 */
@RunWith(RobolectricTestRunner::class)
class WelcomeHotActivityTest {

    @Suppress("DEPRECATION")
    @Test
    fun returnToTheForegroundShowsTheHotSplash() {
        val screen = Robolectric.buildActivity(HelpActivity::class.java).setup()
        // Recreate also passes through stop and start, so the assertion below shows this path is
        // not counted as a return to the foreground.
        screen.recreate()
        assertNull(shadowOf(app).nextStartedActivity)
        screen.pause().stop()
        screen.restart()
        val splash = shadowOf(app).nextStartedActivity
        assertEquals(WelcomeHotActivity::class.java.name, splash.component!!.className)

        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("own_guide_jump_url", "snssdk1128://aweme/detail/1").commit()
        val hot = Robolectric.buildActivity(WelcomeHotActivity::class.java, splash).setup().get()
        hot.binding.ivSplash.performClick()
        val link = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        // The stored link reaches the view intent with only its scheme changed.
        assertEquals("snssdk2329://aweme/detail/1", link.dataString)
        hot.binding.skipView.performClick()
        // Draining the main looper runs any posted finish before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(hot.isFinishing)
    }
}
