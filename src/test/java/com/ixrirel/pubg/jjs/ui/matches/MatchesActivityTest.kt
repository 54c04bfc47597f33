/*
 * Tests MatchesActivity, the list of a player's matches for one season. Two shared helpers fetch a
 * season through PubgService and PlayerConverter, then open the activity with it as the
 * key_player_season extra; the match detail tests reuse both. One test waits for the loading text
 * to report the count, then checks the newest-first order and the first row's fields. Another
 * appends an extra duo match id so loading fails and the empty text shows. The last sorts with
 * MatchDateComparator directly.
 */
package com.ixrirel.pubg.jjs.ui.matches

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixrirel.pubg.jjs.R
import com.ixrirel.pubg.jjs.TestApi
import com.ixrirel.pubg.jjs.api.PubgService
import com.ixrirel.pubg.jjs.awaitUntil
import com.ixrirel.pubg.jjs.converter.PlayerConverter
import com.ixrirel.pubg.jjs.data.model.Match
import com.ixrirel.pubg.jjs.data.model.PlayerSeason
import com.ixrirel.pubg.jjs.resetDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Alpha's season 2026-12 as the app's repository gets it from the API, and MatchesActivity opened for it as SearchFragment.enableBtnMatches does. */
fun alphaSeason(): PlayerSeason = PlayerConverter.toPlayerSeason(PubgService.create().getPlayerSeason("steam",
    "account.7f3a9c1e5b2d4f60a8e1c3b5d7f90a21", "division.bro.official.2026-12").blockingGet().data, "steam")

/**
 * setup() runs create, start and resume before get() returns the activity.
 */
fun openMatches(season: PlayerSeason): MatchesActivity = Robolectric.buildActivity(MatchesActivity::class.java,
    Intent(RuntimeEnvironment.getApplication(), MatchesActivity::class.java).putExtra("key_player_season", season)).setup().get()

@RunWith(RobolectricTestRunner::class)
class MatchesActivityTest {
    @After
    fun tearDown() = resetDatabase()

    @Test
    fun seasonMatchesNewestFirstWithCount() {
        TestApi.url
        val activity = openMatches(alphaSeason())
        // The count text is what shows that loading has finished; the list is read only after it.
        awaitUntil { activity.findViewById<TextView>(R.id.tvLoading).text.toString() == "Matches found: 7" }

        assertEquals("Season 2026-12", activity.findViewById<TextView>(R.id.tvTitle).text.toString())
        val rv = activity.findViewById<RecyclerView>(R.id.rvMatches)
        // Only the last two characters of each id are compared, so 07 down to 01 means newest
        // first.
        assertEquals(listOf("07", "06", "05", "04", "03", "02", "01"), (rv.adapter as MatchesAdapter).matches.map { it!!.id.takeLast(2) })
        val first = rv.findViewHolderForAdapterPosition(0)!!.itemView
        // Each row shows its rank with a "# " prefix, the map name, the kill count and the match
        // time.
        assertEquals(listOf("# 14", "Miramar", "Kills: 2", "2026-12-12 22:10"),
            listOf(R.id.tvRank, R.id.tvMapName, R.id.tvSummary, R.id.tvMatchTime).map { first.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun failedLoadShowsEmptyText() {
        TestApi.url
        // The season's duo list gets one more id than the season holds, which is enough to make
        // the load fail.
        val activity = openMatches(alphaSeason().apply { matchesDuo = matchesDuo + "0a5c7e91-1d2b-4c3e-8f10-000000000000" })
        awaitUntil { activity.findViewById<View>(R.id.tvEmptyMatches).visibility == View.VISIBLE }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rvMatches).visibility)
    }

    @Test
    fun dateComparatorPutsNewestFirstAndNullsLast() {
        val older = Match(id = "a", createdAt = "2026-12-01 12:30")
        val newer = Match(id = "b", createdAt = "2026-12-12 22:10")
        val sameDayLater = Match(id = "c", createdAt = "2026-12-01 13:05")
        // The input is out of order with a null inside it. b (the 12th) comes before c (the 1st at
        // 13:05), c comes before a (the 1st at 12:30), and null goes last.
        assertEquals(listOf("b", "c", "a", null),
            listOf(older, null, newer, sameDayLater).sortedWith(MatchesActivity.MatchDateComparator()).map { it?.id })
    }
}
