/*
 * Tests MatchConverter. toMatch turns a match fetched from the test API server into a Match with
 * its players and their rosters. formatMatchTime shifts UTC timestamps into the default time zone,
 * and mapMatchModes builds a map from match id to mode.
 */
package com.ixrirel.pubg.jjs.converter

import com.ixrirel.pubg.jjs.TestApi
import com.ixrirel.pubg.jjs.api.PubgService
import com.ixrirel.pubg.jjs.data.model.PlayerSeason
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class MatchConverterTest {
    @Test
    fun toMatchPairsEachParticipantWithItsRoster() {
        // Reading TestApi.url starts the server and sets pubg.api.url before PubgService.create
        // builds its client.
        TestApi.url
        val response = PubgService.create().getMatch("steam", "0a5c7e91-1d2b-4c3e-8f10-5a7b9c0d1e04").blockingFirst()
        // The boolean argument decides pp: true gives FPP and false an empty string, as the last
        // assertion checks.
        val match = MatchConverter.toMatch(response, "steam", "division.bro.official.2026-12", true, "duo")

        assertEquals(listOf("0a5c7e91-1d2b-4c3e-8f10-5a7b9c0d1e04", "duo", "FPP", "Vikendi", "2026-12-06 21:45"),
            listOf(match.id, match.mode, match.pp, match.mapName, match.createdAt))
        // Compared as a set, so roster order does not matter; each entry reads name, rank/teamId,
        // then kills.
        assertEquals(setOf("LimaBean 1/1 4", "MikeDrop 1/1 3", "Bot_104 3/2 1", "Bot_105 3/2 2", "Alpha 7/3 3", "NovemberRain 7/3 1"),
            match.rosterList.map { "${it.playerName} ${it.rank}/${it.teamId} ${it.kills}" }.toSet())
        // The size check catches duplicate entries that the set would hide.
        assertEquals(6, match.rosterList.size)
        assertEquals("", MatchConverter.toMatch(response, "steam", "s", false, "duo").pp)
    }

    @Test
    fun formatMatchTimeReadsUtcAndShowsLocalTime() {
        val saved = TimeZone.getDefault()
        try {
            // Seoul is UTC+9 with no daylight saving. So 12:30 UTC shows as 21:30, and 23:10:59
            // rolls over to 08:10 on the next day, with the seconds dropped.
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Seoul"))
            assertEquals("2019-03-01 21:30", MatchConverter.formatMatchTime("2019-03-01T12:30:00Z"))
            assertEquals("2027-01-01 08:10", MatchConverter.formatMatchTime("2026-12-31T23:10:59Z"))
        } finally {
            // Restoring the saved default keeps later tests in the same JVM on their own time
            // zone.
            TimeZone.setDefault(saved)
        }
    }

    @Test
    fun mapMatchModesLetsFppListsWin() {
        // Id b is in solo and solo FPP and comes out solo_fpp; c is in duo and squad FPP and comes
        // out squad_fpp. So an FPP listing overrides a TPP one.
        val season = PlayerSeason(matchesSolo = listOf("a", "b"), matchesDuo = listOf("c"), matchesSquad = listOf("d", "e"),
            matchesSoloFPP = listOf("b"), matchesDuoFPP = listOf("f"), matchesSquadFPP = listOf("e", "c"))
        assertEquals(mapOf("a" to "solo", "b" to "solo_fpp", "c" to "squad_fpp", "d" to "squad", "e" to "squad_fpp", "f" to "duo_fpp"),
            MatchConverter.mapMatchModes(season))
        // A null season gives an empty map, not an error.
        assertEquals(emptyMap<String, String>(), MatchConverter.mapMatchModes(null))
    }
}
