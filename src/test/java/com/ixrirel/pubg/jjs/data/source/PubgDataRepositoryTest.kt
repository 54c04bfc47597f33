/*
 * Tests the repository's lookup order for players, player seasons and seasons: Room first, then
 * Firestore, then the API. Each test seeds different values at each level, so every assertion
 * shows which level answered, and the request count shows whether the API was reached. Answers
 * found at a lower level must also be written back into the levels above. tearDown resets the
 * database singleton after each test.
 */
package com.ixrirel.pubg.jjs.data.source

import com.ixrirel.pubg.jjs.TestApi
import com.ixrirel.pubg.jjs.analytics.Analytics
import com.ixrirel.pubg.jjs.api.PubgService
import com.ixrirel.pubg.jjs.awaitUntil
import com.ixrirel.pubg.jjs.io
import com.ixrirel.pubg.jjs.data.model.Player
import com.ixrirel.pubg.jjs.data.model.PlayerSeason
import com.ixrirel.pubg.jjs.data.model.Season
import com.ixrirel.pubg.jjs.data.source.firestore.FirestorePlayerSource
import com.ixrirel.pubg.jjs.data.source.firestore.FirestoreSeasonSource
import com.ixrirel.pubg.jjs.data.source.local.db.PubgDatabase
import com.ixrirel.pubg.jjs.resetDatabase
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PubgDataRepositoryTest {
    private val season = "division.bro.official.2026-12"
    /**
     * Taken once per test instance; stored player seasons are aged relative to it.
     */
    private val now = System.currentTimeMillis()
    private val context = RuntimeEnvironment.getApplication()
    private val db = PubgDatabase.getDatabase(context)
    private val players = FirestorePlayerSource()
    private val seasons = FirestoreSeasonSource()
    private val api = CountingApi(TestApi.url.let { PubgService.create() })
    /**
     * The repository gets the same DAOs and Firestore sources that the test seeds and reads back,
     * so its write-backs can be checked directly.
     */
    private val repository = PubgDataRepository(context.getSharedPreferences("pubg_pref", 0), db.getSeasonDao(),
        seasons, db.getPlayerDao(), db.getPlayerSeasonDao(), players, api, Analytics.getInstance())

    /** Counts API requests. The test platforms keep Firestore paths of their own (it lasts the JVM); the API is asked for steam. */
    private class CountingApi(private val real: PubgService) : PubgService by real {
        // Incremented when a request's Single is built, not when it is subscribed, so it counts
        // calls made whether or not they succeed.
        var calls = 0
        override fun getPlayers(platform: String, playerName: String) = real.getPlayers("steam", playerName).also { calls++ }
        override fun getSeasons(platform: String) = real.getSeasons("steam").also { calls++ }
        override fun getPlayerSeason(platform: String, playerId: String, seasonId: String) =
            real.getPlayerSeason("steam", playerId, seasonId).also { calls++ }
    }

    @After
    fun tearDown() = resetDatabase()

    @Test
    fun roomHitAsksNeitherFirestoreNorTheApi() {
        // Firestore gets a different player id and an isEmptyData of false, so any answer taken
        // from Firestore would fail the Room assertions below.
        players.savePlayer("repo-room", Player("fs-id", "Alpha", "repo-room", "TPP"))
        players.savePlayerSeason("repo-room", "room-id", season, PlayerSeason("room-id", "repo-room", season, now, false))
        seasons.saveSeasons("repo-room", listOf(Season("fs-season", "2026-12", "repo-room")))
        io {
            db.getPlayerDao().insert(Player("room-id", "Alpha", "repo-room", "TPP"))
            // Nine minutes old is still fresh, so Room's isEmptyData of true is what comes back.
            db.getPlayerSeasonDao().insert(PlayerSeason("room-id", "repo-room", season, now - 9 * 60_000, true))
            db.getSeasonDao().insert(Season("room-season", "2026-10", "repo-room"))
        }
        assertEquals("room-id", repository.getPlayerByName("repo-room", "Alpha").await().id)
        assertTrue(repository.getPlayerSeason("repo-room", "room-id", season).await().isEmptyData)
        assertEquals(listOf("room-season"), repository.getSeasons("repo-room").await().map { it.id })
        // Room answered all three lookups, so no request reached the API.
        assertEquals(0, api.calls)

        // A stale season (over ten minutes) goes on to Firestore.
        io { db.getPlayerSeasonDao().insert(PlayerSeason("room-id", "repo-room", season, now - 11 * 60_000, true)) }
        // Eleven minutes old is stale, so the lookup falls through to Firestore, whose copy has
        // isEmptyData false.
        assertFalse(repository.getPlayerSeason("repo-room", "room-id", season).await().isEmptyData)
    }

    @Test
    fun firestoreHitIsWrittenBackToRoom() {
        players.savePlayer("repo-fs", Player("fs-id", "FsPlayer", "repo-fs", "TPP"))
        players.savePlayerSeason("repo-fs", "fs-id", season, PlayerSeason("fs-id", "repo-fs", season, now, true))
        // Saved oldest first; the repository and Room both return them newest id first.
        seasons.saveSeasons("repo-fs", listOf(Season("fs-2026-11", "2026-11", "repo-fs"), Season("fs-2026-12", "2026-12", "repo-fs")))

        assertEquals("fs-id", repository.getPlayerByName("repo-fs", "FsPlayer").await().id)
        assertTrue(repository.getPlayerSeason("repo-fs", "fs-id", season).await().isEmptyData)
        assertEquals(listOf("fs-2026-12", "fs-2026-11"), repository.getSeasons("repo-fs").await().map { it.id })
        assertEquals(0, api.calls)

        // Read straight from Room to show that the Firestore answers were cached there.
        assertEquals("fs-id", db.getPlayerDao().getPlayer("FsPlayer").await().id)
        assertTrue(db.getPlayerSeasonDao().getPlayerSeason("fs-id", season).await().isEmptyData)
        assertEquals(listOf("fs-2026-12", "fs-2026-11"), db.getSeasonDao().getSeasons("repo-fs").await().map { it.id })
    }

    @Test
    fun apiAnswerIsWrittenToRoomAndFirestoreAndTheNextSearchIsAnsweredByRoom() {
        // Nothing is seeded on the platform repo-api, so this lookup and the next two each cost
        // one API request.
        val bravo = repository.getPlayerByName("repo-api", "Bravo").await()
        assertEquals("account.2c8e4a6f1d3b5c7e9a0b2d4f6e8c1a35", bravo.id)
        assertEquals(1, repository.getPlayerSeason("repo-api", bravo.id, season).await().squad!!.roundsPlayed)
        val ids = listOf("2026-12", "2026-11", "2026-10").map { "division.bro.official.$it" }
        assertEquals(ids, repository.getSeasons("repo-api").await().map { it.id })
        assertEquals(3, api.calls)

        assertEquals(bravo, db.getPlayerDao().getPlayer("Bravo").await())
        assertEquals(1, db.getPlayerSeasonDao().getPlayerSeason(bravo.id, season).await().squad!!.roundsPlayed)
        assertEquals(ids, db.getSeasonDao().getSeasons("repo-api").await().map { it.id })
        assertEquals(bravo, players.getPlayerByName("repo-api", "Bravo").await())
        assertEquals(1, players.getPlayerSeason("repo-api", bravo.id, season).await().squad!!.roundsPlayed)
        // The order in Firestore is not asserted, so the ids are sorted before comparing.
        assertEquals(ids, seasons.getSeasons("repo-api").await().map { it.id }.sortedDescending())

        // A repeat search is answered by Room, and the count stays at 3.
        repository.getPlayerByName("repo-api", "Bravo").await()
        repository.getPlayerSeason("repo-api", bravo.id, season).await()
        assertEquals(3, api.calls)
    }

    /**
     * Subscribes on an io thread and drives the main looper until the Single emits or fails. It
     * then fails on any error and returns the single value; awaitUntil gives up after ten seconds.
     */
    private fun <T> Single<T>.await(): T = subscribeOn(Schedulers.io()).test()
        .also { t -> awaitUntil { t.valueCount() + t.errorCount() > 0 } }.assertNoErrors().values()[0]
}
