/*
 * Checks that getRankIconById picks a drawable from the digit before the dash.
 */
package com.ixrirel.pubg.jjs.converter

import com.ixrirel.pubg.jjs.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StatsFormatterTest {
    @Test
    fun rankIconFollowsTheTierDigit() {
        // Tier 3 gives icon 04 and tier 7 gives icon 08; the digit after the dash does not change
        // the icon, and both the empty id and tier 8 fall back to unranked.
        assertEquals(
            listOf(R.drawable.rank_icon_unranked, R.drawable.rank_icon_01_bronze, R.drawable.rank_icon_04_platinum,
                R.drawable.rank_icon_08_grandmaster, R.drawable.rank_icon_unranked),
            listOf("", "0-5", "3-1", "7-2", "8-1").map { StatsFormatter.getRankIconById(it) })
    }
}
