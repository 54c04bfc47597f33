/*
 * Tests PlayerConverter. isStale judges a cached PlayerSeason by its updateAt against the current
 * time. toPlayerSeason converts season responses fetched from the test API server, including one
 * with no rounds played.
 */
package com.ixrirel.pubg.jjs.converter

import com.ixrirel.pubg.jjs.TestApi
import com.ixrirel.pubg.jjs.api.PubgService
import com.ixrirel.pubg.jjs.data.model.PlayerSeason
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlayerConverterTest {
    private val season = "division.bro.official.2026-12"

    @Test
    fun aSeasonIsStaleAfterTenMinutes() {
        val now = System.currentTimeMillis()
        // Nine minutes old is fresh and eleven is stale, so the cutoff lies between them; the
        // exact ten-minute edge is not tested.
        assertFalse(PlayerConverter.isStale(PlayerSeason(updateAt = now - 9 * 60_000)))
        assertTrue(PlayerConverter.isStale(PlayerSeason(updateAt = now - 11 * 60_000)))
    }

    @Test
    fun toPlayerSeasonMarksASeasonWithoutRoundsEmptyAndCopiesEachModesMatches() {
        // TestApi.url is read only so that the server is running before the service is created.
        val api = TestApi.url.let { PubgService.create() }
        val charlie = PlayerConverter.toPlayerSeason(
            api.getPlayerSeason("steam", "account.9d1b3f5a7c9e2b4d6f8a0c1e3b5d7f48", season).blockingGet().data, "steam")
        // This account's season has no rounds, so it is flagged empty and its solo stats stay
        // null.
        assertTrue(charlie.isEmptyData)
        assertEquals(listOf("account.9d1b3f5a7c9e2b4d6f8a0c1e3b5d7f48", "steam", season),
            listOf(charlie.id, charlie.region, charlie.seasonId))
        assertNull(charlie.solo)

        val alpha = PlayerConverter.toPlayerSeason(
            api.getPlayerSeason("steam", "account.7f3a9c1e5b2d4f60a8e1c3b5d7f90a21", season).blockingGet().data, "steam")
        assertFalse(alpha.isEmptyData)
        // The prefix shared by the match ids. Removing it leaves two-character suffixes, and each
        // list keeps its order; solo, for example, lists 02 before 01.
        val match = "0a5c7e91-1d2b-4c3e-8f10-5a7b9c0d1e"
        assertEquals(listOf(listOf("02", "01"), listOf("04"), listOf("05"), listOf("03"), listOf(), listOf("07", "06")),
            listOf(alpha.matchesSolo, alpha.matchesDuo, alpha.matchesSquad, alpha.matchesSoloFPP, alpha.matchesDuoFPP,
                alpha.matchesSquadFPP).map { ids -> ids.map { it.removePrefix(match) } })
    }
}
