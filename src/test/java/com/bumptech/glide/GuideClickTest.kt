/*
 * Calls Helpers.countGuideClick directly and reads back the ad_config preferences it writes.
 * guide_click_count sets how many points to draw and guide_click_range sets the highest value a
 * point can take. The drawn points are stored as strings in guide_click_point, and the position is
 * stored in guide_click_now. now() defaults to -1, so a missing value is never mistaken for 0.
 */
package com.bumptech.glide

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** 开屏引导点击：Helpers.countGuideClick 在每次开屏结束时推进计数，到达范围时 drawGuideClickPoints 重新抽取引导点 */
@RunWith(RobolectricTestRunner::class)
class GuideClickTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val adConfig = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE)

    private fun settings(count: Int, range: Int) =
        adConfig.edit().putInt("guide_click_count", count).putInt("guide_click_range", range).commit()

    private fun points() = adConfig.getStringSet("guide_click_point", emptySet())!!
    private fun now() = adConfig.getInt("guide_click_now", -1)

    @Test
    fun drawsDistinctPointsAndAdvancesUntilTheRangeEnds() {
        settings(3, 5)
        // First call with count 3 and range 5: the position becomes 0 and three points between 1
        // and 5 are drawn; a size of 3 in a stored set means they are distinct.
        Helpers.countGuideClick(context)
        assertEquals(0, now())
        assertEquals(3, points().size)
        assertTrue(points().all { it.toInt() in 1..5 })
        // Four more calls move the position from 0 to 4; the fifth call reaches the range of 5,
        // resets the position to 0 and draws a new set of three points.
        repeat(4) { Helpers.countGuideClick(context) }
        assertEquals(4, now())
        Helpers.countGuideClick(context)
        assertEquals(0, now())
        assertEquals(3, points().size)
    }

    @Test
    fun offSettingsClearAndTooManyPointsAreCapped() {
        settings(7, 3)
        Helpers.countGuideClick(context)
        // Asking for 7 points out of a range of 3 yields each of 1, 2 and 3 once.
        assertEquals(setOf("1", "2", "3"), points())
        settings(0, 0)
        // A count and range of 0 set the position to 0 and clear the stored points.
        Helpers.countGuideClick(context)
        assertEquals(0, now())
        assertTrue(points().isEmpty())
    }
}
