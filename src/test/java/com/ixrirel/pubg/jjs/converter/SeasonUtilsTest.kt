/*
 * Tests two extensions on Season lists. toSeasons converts the test server's season list, and
 * needsRefresh decides when cached seasons must be fetched again.
 */
package com.ixrirel.pubg.jjs.converter

import com.ixrirel.pubg.jjs.TestApi
import com.ixrirel.pubg.jjs.api.PubgService
import com.ixrirel.pubg.jjs.data.model.Season
import java.text.SimpleDateFormat
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SeasonUtilsTest {
    @Test
    fun toSeasonsDropsPreAndBetaAndPutsTheNewestFirst() {
        val seasons = TestApi.url.let { PubgService.create() }.getSeasons("steam").blockingGet().toSeasons("steam")
        // Three seasons remain after the pre and beta entries are dropped; they come newest first,
        // and only the first is marked current.
        assertEquals(listOf("2026-12", "2026-11", "2026-10"), seasons.map { it.name })
        assertEquals("division.bro.official.2026-12", seasons[0].id)
        assertEquals(listOf(true, false, false), seasons.map { it.isCurrentSeason })
    }

    @Test
    fun needsRefreshOnlyWhenEmptyOrTheCurrentSeasonIsOfAnEarlierMonthAndADayOld() {
        val now = System.currentTimeMillis()
        val day = 24 * 60 * 60 * 1000L
        val thisMonth = SimpleDateFormat("yyyy-MM").format(Date())
        assertTrue(emptyList<Season>().needsRefresh())
        // A refresh needs all three conditions: a current season, named for a month before this
        // one, and updated more than a day ago. Each of the next three cases breaks one condition
        // and gets false.
        assertTrue(listOf(Season(name = "2020-01", isCurrentSeason = true, updatedAt = now - 2 * day)).needsRefresh())
        assertFalse(listOf(Season(name = "2020-01", isCurrentSeason = true, updatedAt = now - day / 2)).needsRefresh())
        assertFalse(listOf(Season(name = thisMonth, isCurrentSeason = true, updatedAt = now - 2 * day)).needsRefresh())
        assertFalse(listOf(Season(name = "2020-01", isCurrentSeason = false, updatedAt = now - 2 * day)).needsRefresh())
    }
}
