/*
 * Tests the appearance settings screen, reached from settings. The orientation popup dims the
 * window to alpha 0.7, and confirming or closing it brings the alpha back to 1. The shadow picker
 * and the bar switches are checked in AppConfig and on the window. Reset and the font scale list
 * are expected to recreate the screen, and a font scale change is also expected to recreate a
 * settings screen in the background, after exactly one RECREATE post. A fresh RECREATE event is
 * set up before each test.
 */
package uni.UNIDF2211E.ui.config

import android.graphics.Color
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import app.api.AppConfig
import com.example.flutter_utilapp.R
import com.jeremyliao.liveeventbus.LiveEventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uni.UNIDF2211E.TestEnv
import uni.UNIDF2211E.TestEnv.app
import uni.UNIDF2211E.TestEnv.runUntil

/** 设置 → 外观设置 */
@RunWith(RobolectricTestRunner::class)
class StyleActivityTest {

    @Suppress("DEPRECATION")
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)

    private fun open() = Robolectric.buildActivity(StyleActivity::class.java).setup()

    private val server = TestEnv.serve()

    @Before
    fun freshRecreate() = TestEnv.freshEvent("RECREATE")

    @After
    fun stop() = server.stop()

    /** 窗口透明度动画（500 毫秒）结束后的透明度 */
    private fun StyleActivity.alphaAfterAnimation(): Float {
        // The condition is always false, so this waits out the full 800 timeout, longer than the
        // 500-millisecond animation stated above, before reading the alpha.
        runUntil(800) { false }
        return window.attributes.alpha
    }

    /**
     * orientationPopup!! requires that llOri was clicked first.
     */
    private fun StyleActivity.tapPopup(id: Int) = orientationPopup!!.contentView!!.findViewById<View>(id)!!.performClick()

    @Test
    fun orientationPopupDimsTheScreenAndEachCloseRestoresIt() {
        val activity = open().get()
        activity.binding.llOri.performClick()
        assertEquals(0.7f, activity.alphaAfterAnimation(), 0.01f)
        // Choosing ll_1 and confirming stores screenOrientation "2" and shows "横向"; later, closing
        // with iv_close also brings the alpha back to 1.
        activity.tapPopup(R.id.ll_1)
        activity.tapPopup(R.id.tv_sure)
        assertEquals("2", AppConfig.screenOrientation)
        assertEquals("横向", activity.binding.tvOri.text.toString())
        assertEquals(1f, activity.alphaAfterAnimation(), 0.01f)
        activity.binding.llOri.performClick()
        assertEquals(0.7f, activity.alphaAfterAnimation(), 0.01f)
        activity.tapPopup(R.id.iv_close)
        assertEquals(1f, activity.alphaAfterAnimation(), 0.01f)
    }

    @Test
    fun shadowAndBarSwitchesAreStoredAndApplied() {
        val activity = open().get()
        activity.binding.llShadow.performClick()
        // Picking 8 and confirming stores AppConfig.shadow 8 and shows "8".
        activity.shadowPopup!!.binding.run { numberPicker.value = 8; tvSure.performClick() }
        activity.binding.sbStatus.isChecked = false
        activity.binding.sbNavigation.isChecked = false
        assertEquals(8, AppConfig.shadow)
        assertEquals("8", activity.binding.tvShadow.text.toString())
        assertFalse(AppConfig.statusBar || AppConfig.navigationBar)
        // With the navigation switch off, the window's navigation bar color is expected to be
        // black.
        assertEquals(Color.BLACK, activity.window.navigationBarColor)
    }

    @Test
    fun resetRecreatesTheScreenWithTheDefaults() {
        // Stores font scale 14, shown as "1.4", and both bar switches off, so the reset has values
        // to change.
        prefs.edit().putInt("fontScale", 14).putBoolean("transparentStatusBar", false).putBoolean("immNavigationBar", false).commit()
        val controller = open()
        assertEquals("1.4", controller.get().binding.tvFont.text.toString())
        controller.get().binding.tvDefault.performClick()
        // The reset recreates the screen through a posted task; idling runs it, so
        // controller.get() then returns the new instance.
        shadowOf(Looper.getMainLooper()).idle()
        val b = controller.get().binding
        assertEquals("1.0", b.tvFont.text.toString())
        assertTrue(b.sbStatus.isChecked && b.sbNavigation.isChecked)
    }

    @Test
    fun fontScaleRecreatesTheOpenScreensAtTheNewScale() {
        prefs.edit().putBoolean("immNavigationBar", false).commit()
        // Counts every RECREATE post, so the test can check that one font change posts exactly
        // once.
        var posts = 0
        LiveEventBus.get<String>("RECREATE").observeForever { posts++ }
        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup()
        val style = open()
        setting.pause().stop()
        // Turns the navigation bar on and idles before taking the snapshot, so both screens must
        // keep this state through the recreate.
        style.get().binding.sbNavigation.isChecked = true
        shadowOf(Looper.getMainLooper()).idle()
        val before = setting.get() to style.get()
        style.get().binding.llFont.performClick()
        val list = style.get().fontScalePopup!!.binding.rvNum
        // Waits until the font list has bound position 4, which the assertions that follow expect
        // to be scale 12, shown as "1.2".
        assertTrue(runUntil { list.findViewHolderForAdapterPosition(4) != null })
        list.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(12, prefs.getInt("fontScale", 0))
        assertNotSame(before.first, setting.get())
        assertNotSame(before.second, style.get())
        assertEquals("1.2", style.get().binding.tvFont.text.toString())
        assertEquals(1, posts)
        assertTrue(AppConfig.navigationBar && setting.get().binding.sbNavigation.isChecked && style.get().binding.sbNavigation.isChecked)
        // Both recreated screens, including the settings screen that was in the background, must
        // run with configuration fontScale 1.2.
        assertEquals(listOf(1.2f, 1.2f), listOf(setting.get(), style.get()).map { it.resources.configuration.fontScale })
    }
}
