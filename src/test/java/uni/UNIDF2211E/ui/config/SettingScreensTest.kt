/*
 * Tests three further settings screens: more settings, other settings and the reading settings.
 * Each test builds one activity, changes rows, pickers and switches through its binding, and
 * checks the stored preferences or AppConfig values and the texts shown. The other-settings and
 * reading-settings tests also run a reset and expect the default values back. A test server runs
 * for the lifetime of each test instance.
 */
package uni.UNIDF2211E.ui.config

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.preference.PreferenceManager
import android.view.View
import app.api.AppConfig
import com.example.flutter_utilapp.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import dialog.StyleSelectDialog
import uni.UNIDF2211E.TestEnv
import uni.UNIDF2211E.TestEnv.app
import uni.UNIDF2211E.help.ReadBookConfig
import uni.UNIDF2211E.tap

/** 设置里的更多设置、其他设置，阅读页打开的阅读设置 */
@RunWith(RobolectricTestRunner::class)
class SettingScreensTest {

    private val server = TestEnv.serve()

    @After
    fun stop() = server.stop()

    @Suppress("DEPRECATION")
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)

    @Test
    fun moreSettingsStoreTheKeepLightChoiceAndSwitches() {
        val b = Robolectric.buildActivity(MoreSettingActivity::class.java).setup().get().binding
        // The keep-light choices exclude each other: tvTime5 stores "300" and tvTimeAll stores
        // "-1", and only the last one clicked stays selected.
        b.tvTime5.performClick()
        assertEquals("300", prefs.getString("keep_light", null))
        assertTrue(b.tvTime5.isSelected && !b.tvTimeAll.isSelected)
        b.tvTimeAll.performClick()
        assertEquals("-1", prefs.getString("keep_light", null))
        assertTrue(b.tvTimeAll.isSelected && !b.tvTime5.isSelected)
        // Turning sbScreen on stores screenOrientation "2", and turning sbNextLeft on stores 1 for
        // both clickActionTopCenter and clickActionBottomLeft.
        b.sbScreen.isChecked = true
        b.sbNextLeft.isChecked = true
        listOf(b.sbVolume, b.sbLongPress).forEach { it.isChecked = false }
        b.sbHideStatus.isChecked = true
        assertEquals("2", AppConfig.screenOrientation)
        assertEquals(listOf(1, 1), listOf("clickActionTopCenter", "clickActionBottomLeft").map { prefs.getInt(it, 2) })
        // The default is true for keys that do not start with "h" and false for hideStatusBar, so
        // each expected value differs from its default and only a stored value passes.
        assertEquals(listOf(false, false, true), listOf("volumeKeyPage", "selectText", "hideStatusBar").map { prefs.getBoolean(it, !it.startsWith("h")) })
    }

    @Test
    fun otherSettingsStoreThreadsAndJumpAndReset() {
        val activity = Robolectric.buildActivity(OtherSettingActivity::class.java).setup().get()
        val b = activity.binding
        assertEquals("V1.0.0.official", b.tvVersion.text.toString())
        b.llThreadNum.performClick()
        // pendingCallback holds the picker popup that the llThreadNum click opened; setting 60 and
        // clicking tvSure confirms it.
        activity.pendingCallback.binding.run { numberPicker.value = 60; tvSure.performClick() }
        b.sbJumpRead.isChecked = true
        assertEquals(60, AppConfig.threadCount)
        assertEquals("当前线程数 60", b.tvThreadNum.text.toString())
        assertTrue(AppConfig.isJumpRead)
        // The books folder row starts an activity for a result; the returned content URI is
        // expected to be stored unchanged in AppConfig.booksUrl.
        b.llBooksUri.performClick()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().setData(Uri.parse("content://books/tree")))
        assertEquals("content://books/tree", AppConfig.booksUrl)
        // Reset is expected to show thread count "40", an empty books URI and jump reading off.
        b.tvDefault.performClick()
        assertEquals(listOf("40", ""), listOf(b.tvThreadNum, b.tvBooksUri).map { it.text.toString() })
        assertFalse(b.sbJumpRead.isChecked || AppConfig.isJumpRead)
    }

    @Test
    fun readSettingsStoreSwitchesAndResetAfterConfirm() {
        val b = Robolectric.buildActivity(ReadSettingActivity::class.java).setup().get().binding
        // 点另一个样式，勾和圈跟着移过去
        b.llBac.performClick()
        // picked is the style after the current one and wraps around, for example current 3 of 4
        // items gives 0.
        val styles = (ShadowDialog.getLatestDialog() as StyleSelectDialog).binding.recyclerView
        val picked = (ReadBookConfig.styleSelect + 1) % styles.adapter!!.itemCount
        styles.tap(picked, R.id.fl_style)
        // Measuring and laying out the list within a tall bounds binds its rows, so
        // findViewHolderForAdapterPosition can return the picked row with its check mark.
        styles.measure(0, 0); styles.layout(0, 0, 1000, 4000)
        assertEquals(View.VISIBLE, styles.findViewHolderForAdapterPosition(picked)!!.itemView.findViewById<View>(R.id.iv_dui)!!.visibility)
        // Flips every switch; the check that follows reads the keys with default false and expects
        // each to equal its switch's new state.
        listOf(b.sbMouse, b.sbLongPress, b.sbExpand).forEach { it.isChecked = !it.isChecked }
        assertEquals(listOf(b.sbMouse, b.sbLongPress, b.sbExpand).map { it.isChecked },
            listOf("mouseWheelPage", "selectText", "expandTextMenu").map { prefs.getBoolean(it, false) })
        b.tvDefault.performClick()
        // Reset only applies after tv_confirm in the confirmation dialog is clicked; it brings
        // back pageAnim 2 ("仿真") and stores volumeKeyPage as false.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm)!!.performClick()
        assertEquals(2, ReadBookConfig.pageAnim)
        assertEquals("仿真", b.tvAnim.text.toString())
        assertFalse(prefs.getBoolean("volumeKeyPage", true))
    }
}
