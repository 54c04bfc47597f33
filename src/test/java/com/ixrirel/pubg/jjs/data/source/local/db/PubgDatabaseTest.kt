/*
 * Tests the Room database directly, in two parts. The first writes and reads through each DAO in
 * one pass. The second opens a hand-built version-1 file to check the migration. The first test
 * runs entirely inside io, so the blocking DAO calls stay off the main thread. tearDown resets the
 * singleton so that each test opens pubg.db anew.
 */
package com.ixrirel.pubg.jjs.data.source.local.db

import android.database.sqlite.SQLiteDatabase
import androidx.room.EmptyResultSetException
import com.ixrirel.pubg.jjs.api.model.players.season.GameModeStat
import com.ixrirel.pubg.jjs.data.model.FavoritePlayer
import com.ixrirel.pubg.jjs.data.model.Player
import com.ixrirel.pubg.jjs.data.model.PlayerSeason
import com.ixrirel.pubg.jjs.data.model.RecentSearch
import com.ixrirel.pubg.jjs.data.model.Season
import com.ixrirel.pubg.jjs.io
import com.ixrirel.pubg.jjs.resetDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PubgDatabaseTest {
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = resetDatabase()

    @Test
    fun storesAndReadsBackWhatTheAppCaches() = io {
        val db = PubgDatabase.getDatabase(context)
        db.getPlayerDao().insert(Player("account.1", "Alpha", "steam", "TPP"))
        assertEquals("account.1", db.getPlayerDao().getPlayer("Alpha").blockingGet().id)
        // A player that is not stored surfaces as an EmptyResultSetException on the Single, not as
        // a null value.
        assertTrue(db.getPlayerDao().getPlayer("Nobody").test().await().errors()[0] is EmptyResultSetException)

        // Inserted with the older id first, they are read back in descending id order.
        db.getSeasonDao().insert(Season("s.2026-11", "2026-11", "steam"), Season("s.2026-12", "2026-12", "steam", true))
        assertEquals(listOf("2026-12", "2026-11"), db.getSeasonDao().getSeasons("steam").blockingGet().map { it.name })

        // The stats object and match lists are stored in TEXT columns (see the version-1 schema
        // below); an equal read-back shows they survive storage.
        val season = PlayerSeason("account.1", "steam", "s.2026-12", 5L, false, GameModeStat(roundsPlayed = 2, kills = 7, DBNOs = 3),
            matchesSolo = listOf("m1", "m2"), matchesSquadFPP = listOf("m3"))
        db.getPlayerSeasonDao().insert(season)
        val read = db.getPlayerSeasonDao().getPlayerSeason("account.1", "s.2026-12").blockingGet()
        assertEquals(season, read)
        // No row exists for another season id, so the Single fails.
        assertTrue(db.getPlayerSeasonDao().getPlayerSeason("account.1", "s.2026-11").test().await().errors().isNotEmpty())

        db.getRecentSearchDao().insert(RecentSearch("Alpha", 1L))
        db.getRecentSearchDao().insert(RecentSearch("Bravo", 2L))
        // The Flowable emits the current list on subscribe; waiting for that first value before
        // deleting makes the second value come from the delete.
        val searches = db.getRecentSearchDao().getRecentSearches().test().awaitCount(1)
        assertEquals(1, db.getRecentSearchDao().deleteRecentSearch("Alpha"))
        searches.awaitCount(2)
        // Bravo (searchedAt 2) sorts before Alpha (searchedAt 1); after the delete only Bravo
        // remains.
        assertEquals(listOf(listOf("Bravo", "Alpha"), listOf("Bravo")), searches.values().map { list -> list.map { it.playerName } })

        // Subscribed before the insert, so the values report absent, then present after the
        // insert, then absent after the delete.
        val favorite = db.getFavoritePlayerDao().getFavoritePlayer("account.1").test().awaitCount(1)
        db.getFavoritePlayerDao().insert(FavoritePlayer("account.1", "Alpha"))
        favorite.awaitCount(2)
        db.getFavoritePlayerDao().deleteFavoritePlayer("account.1")
        favorite.awaitCount(3)
        assertEquals(listOf(false, true, false), favorite.values().map { it.isPresent })
    }

    @Test
    fun migrationFromVersion1RebuildsTheSeasonTable() {
        // The old file is written at the path Room opens, so getDatabase finds version 1 and has
        // to migrate.
        val file = context.getDatabasePath("pubg.db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            old.execSQL("CREATE TABLE `season` (`id` TEXT NOT NULL, `name` TEXT, PRIMARY KEY(`id`))")
            old.execSQL("INSERT INTO season VALUES ('s.old', 'old')")
            listOf(
                "CREATE TABLE `RecentSearch` (`playerName` TEXT NOT NULL, `searchedAt` INTEGER NOT NULL, PRIMARY KEY(`playerName`))",
                "CREATE TABLE `Player` (`id` TEXT NOT NULL, `playerName` TEXT NOT NULL, `region` TEXT NOT NULL, `pp` TEXT NOT NULL, PRIMARY KEY(`id`))",
                "CREATE TABLE `PlayerSeason` (`id` TEXT NOT NULL, `region` TEXT NOT NULL, `seasonId` TEXT NOT NULL, `updateAt` INTEGER NOT NULL, `isEmptyData` INTEGER NOT NULL, `solo` TEXT, `duo` TEXT, `squad` TEXT, `solo_fpp` TEXT, `duo_fpp` TEXT, `squad_fpp` TEXT, `matchesSolo` TEXT NOT NULL, `matchesDuo` TEXT NOT NULL, `matchesSquad` TEXT NOT NULL, `matchesSoloFPP` TEXT NOT NULL, `matchesDuoFPP` TEXT NOT NULL, `matchesSquadFPP` TEXT NOT NULL, PRIMARY KEY(`id`, `region`, `seasonId`), FOREIGN KEY(`id`) REFERENCES `Player`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                "CREATE TABLE `FavoritePlayer` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`id`) REFERENCES `Player`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )",
                "CREATE TABLE `Match` (`id` TEXT NOT NULL, `region` TEXT NOT NULL, `seasonId` TEXT NOT NULL, `mode` TEXT NOT NULL, `pp` TEXT NOT NULL, `createdAt` TEXT NOT NULL, `mapName` TEXT NOT NULL, `rosterList` TEXT NOT NULL, PRIMARY KEY(`id`))",
                "CREATE TABLE `PlayerMatchJoin` (`playerId` TEXT NOT NULL, `matchId` TEXT NOT NULL, `region` TEXT NOT NULL, `seasonId` TEXT NOT NULL, `pp` TEXT NOT NULL, PRIMARY KEY(`playerId`, `matchId`), FOREIGN KEY(`playerId`) REFERENCES `Player`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`matchId`) REFERENCES `Match`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                "INSERT INTO Player VALUES ('account.1', 'Alpha', 'steam', 'TPP')"
            ).forEach { old.execSQL(it) }
            // Sets the SQLite user_version, which Room reads to choose the migrations to run.
            old.version = 1
        }

        io {
        val db = PubgDatabase.getDatabase(context)
        // Six columns and no rows: the migration rebuilt the table without carrying s.old over.
        db.openHelper.readableDatabase.query("SELECT * FROM season").use { assertEquals(listOf(6, 0), listOf(it.columnCount, it.count)) }
        db.getSeasonDao().insert(Season("s.new", "new", "steam", false, true, 9L))
        // The rebuilt table accepts the new flag columns, and the stored false reads back as
        // false.
        assertFalse(db.getSeasonDao().getSeasons("steam").blockingGet()[0].isCurrentSeason)
        // The player inserted into the version-1 file is still found, so the other tables keep
        // their data across the migration.
        assertEquals("Alpha", db.getPlayerDao().getPlayer("Alpha").blockingGet().playerName)
        }
    }
}
