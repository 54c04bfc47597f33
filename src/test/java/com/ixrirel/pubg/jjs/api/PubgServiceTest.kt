package com.ixrirel.pubg.jjs.api

import com.google.gson.Gson
import com.ixrirel.pubg.jjs.TestApi
import com.ixrirel.pubg.jjs.api.model.errors.NotFoundPlayerError
import com.ixrirel.pubg.jjs.converter.MatchConverter
import com.ixrirel.pubg.jjs.converter.PlayerConverter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class PubgServiceTest {
    @Test
    fun answersPlayersSeasonsAndMatchesFromTheReplacement() {
        TestApi.url
        val service = PubgService.create()
        val alpha = service.getPlayers("steam", "Alpha").blockingGet().data.single()
        assertEquals("Alpha", alpha.attributes.name)

        val notFound = service.getPlayers("steam", "Nobody").test().await().errors().single() as HttpException
        assertEquals(404, notFound.code())
        val body = Gson().fromJson(notFound.response()!!.errorBody()!!.string(), NotFoundPlayerError::class.java)
        assertEquals("No Players Found Matching Criteria", body.errors!![0].detail)

        val seasonId = service.getSeasons("steam").blockingGet().data.single { it.attributes.isCurrentSeason }.id
        val season = PlayerConverter.toPlayerSeason(service.getPlayerSeason("steam", alpha.id, seasonId).blockingGet().data, "steam")
        assertEquals(season.matchesSolo.size, season.solo!!.roundsPlayed)
        val solo = season.matchesSolo.map { MatchConverter.toMatch(service.getMatch("steam", it).blockingFirst(), "steam", seasonId, false, "solo") }
        val alphaRosters = solo.map { match -> match.rosterList.single { it.playerId == alpha.id } }
        assertEquals(season.solo!!.wins, alphaRosters.count { it.rank == 1 })
        assertEquals(season.solo!!.kills, alphaRosters.sumOf { it.kills })
        assertTrue(solo.all { match -> match.rosterList.all { it.rank > 0 && it.playerName.isNotEmpty() } })
    }
}
