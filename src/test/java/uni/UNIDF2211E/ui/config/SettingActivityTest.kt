/*
 * Tests the main settings screen. Rows open either a single-choice alert dialog, answered with
 * choose, or the number picker in menuPopup, answered with pick. Switches are set directly through
 * isChecked. Each value is checked twice: in the row text and in the default preferences,
 * AppConfig or ReadBookConfig. A fresh RECREATE event is set up before each test, and a test
 * server runs for the lifetime of each test instance.
 */
package uni.UNIDF2211E.ui.config

import android.os.Looper
import android.preference.PreferenceManager
import app.api.AppConfig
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
import org.robolectric.shadows.ShadowAlertDialog
import uni.UNIDF2211E.TestEnv
import uni.UNIDF2211E.TestEnv.app
import uni.UNIDF2211E.help.ReadBookConfig

/** 我的 → 设置 */
@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {

    @Suppress("DEPRECATION")
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)

    private val server = TestEnv.serve()

    @Before
    fun freshRecreate() = TestEnv.freshEvent("RECREATE")

    @After
    fun stop() = server.stop()

    private fun open() = Robolectric.buildActivity(SettingActivity::class.java).setup()

    /**
     * Must follow a click that opened an alert dialog, because it always answers the latest one.
     */
    private fun choose(index: Int) = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index)

    /**
     * menuPopup!! requires that a row click opened the popup first; setting the value and clicking
     * tvSure confirms it.
     */
    private fun SettingActivity.pick(value: Int) = menuPopup!!.binding.run {
        numberPicker.value = value
        tvSure.performClick()
    }

    @Test
    fun rowsAndSwitchesStoreTheirValuesAndShowThem() {
        val activity = open().get()
        val b = activity.binding
        assertEquals("V1.0.0.official", b.tvVersion.text.toString())
        // Item 2 of the animation list shows "仿真" and sets ReadBookConfig.pageAnim to 2; item 0 of
        // the left-hand list stores clickActionTopCenter as 1.
        b.llAnim.performClick(); choose(2)
        b.llLeft.performClick(); choose(0)
        // Item 2 of the timeout list shows "1分钟" and stores keep_light as "60".
        b.llTimeout.performClick(); choose(2)
        b.llDownloadNum.performClick(); activity.pick(30)
        // Font scale is picked in tenths: 12 shows "1.2" and stores fontScale 12.
        b.llFont.performClick(); activity.pick(12)
        b.llShadow.performClick(); activity.pick(64)
        b.llThreadNum.performClick(); activity.pick(90)
        // The preference check further down reads these keys with default true, so only a stored
        // false passes; jumpRead is set to true and expects true.
        listOf(b.sbRefresh, b.sbAutoOrigin, b.sbVolume, b.sbVolumeAudio, b.sbStatus).forEach { it.isChecked = false }
        b.sbJumpRead.isChecked = true
        b.llOri.performClick(); choose(2)
        assertEquals(listOf("仿真", "左手", "1分钟", "30", "1.2", "64", "90", "横向"),
            listOf(b.tvAnim, b.tvLeft, b.tvTimeout, b.tvDownloadNum, b.tvFont, b.tvShadow, b.tvThreadNum, b.tvOri).map { it.text.toString() })
        assertEquals(2, ReadBookConfig.pageAnim)
        assertEquals(1, prefs.getInt("clickActionTopCenter", 2))
        assertEquals("60", prefs.getString("keep_light", null))
        // Compares the four picked numbers 30, 12, 64 and 90, in the order they were picked, with
        // these four config values.
        assertEquals(listOf(30, 12, 64, 90), listOf(AppConfig.downloadNum, prefs.getInt("fontScale", 0), AppConfig.threadCount, AppConfig.timeoutNum))
        assertEquals(listOf(false, false, false, false, false, true),
            listOf("auto_refresh", "autoChangeSource", "volumeKeyPage", "volumeKeyPageOnPlay", "transparentStatusBar", "jumpRead").map { prefs.getBoolean(it, true) })
        assertEquals("2", AppConfig.screenOrientation)
    }

    @Test
    fun resetRestoresTheDefaults() {
        // commit() writes synchronously, so the screen sees the non-default values when it opens.
        prefs.edit().putString("keep_light", "60").putInt("fontScale", 14).putBoolean("jumpRead", true).commit()
        ReadBookConfig.pageAnim = 3
        val b = open().get().binding
        // Reset is expected to show "覆盖", "常亮", "1.0" and "10", and to store fontScale 10, which
        // is displayed as "1.0".
        b.tvDefault.performClick()
        assertEquals(listOf("覆盖", "常亮", "1.0", "10"), listOf(b.tvAnim, b.tvTimeout, b.tvFont, b.tvShadow).map { it.text.toString() })
        assertFalse(b.sbJumpRead.isChecked)
        assertEquals(10, prefs.getInt("fontScale", 0))
    }

    @Test
    fun nightThemeRecreatesTheScreen() {
        val setting = open()
        val before = setting.get()
        before.binding.llNight.performClick(); choose(1)
        // Idling the main looper runs the posted recreate, after which the controller returns a
        // new instance that shows "夜间".
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(AppConfig.isNightTheme)
        assertNotSame(before, setting.get())
        assertEquals("夜间", setting.get().binding.tvNight.text.toString())
    }

    @Test
    fun entriesOpenTheirScreens() {
        val activity = open().get()
        val b = activity.binding
        listOf(b.tvStyle, b.tvMoreSetting, b.tvOtherSetting, b.tvThemeConfig, b.tvCoverConfig).forEach { it.performClick() }
        // Drains the recorded intents until none are left, then reverses them so that they follow
        // the order of the clicks.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.toList().reversed()
        assertEquals(listOf(StyleActivity::class.java, MoreSettingActivity::class.java, OtherSettingActivity::class.java,
            ConfigActivity::class.java, ConfigActivity::class.java).map { it.name }, started.map { it.component!!.className })
        // Only the last two intents, both for ConfigActivity, carry configTag; they must be THEME
        // and then COVER.
        assertEquals(listOf(ConfigActivity.THEME, ConfigActivity.COVER), started.drop(3).map { it.getStringExtra("configTag") })
    }
}
