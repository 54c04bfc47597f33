/*
 * Drives the stats screen under Robolectric. The first test searches a player from MainActivity
 * against TestApi and opens the solo mode card. It then checks StatActivity's summary, both
 * sub-stat lists, the match list, the link between tabs and pager, the snackbar and the intent
 * that opens MatchActivity. The second test builds StatActivity straight from an intent carrying
 * an empty GameModeStat and no matches. The third checks GameModeStat's rate and K/D strings.
 * rowTexts reads list values by binding each adapter position into a fresh view holder, so rows
 * that are not laid out are checked too.
 */
package com.ixrirel.pubg.jjs.ui.stat

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.ixrirel.pubg.jjs.R
import com.ixrirel.pubg.jjs.TestApi
import com.ixrirel.pubg.jjs.api.model.players.season.GameModeStat
import com.ixrirel.pubg.jjs.awaitUntil
import com.ixrirel.pubg.jjs.ioHeldDuring
import com.ixrirel.pubg.jjs.data.model.Match
import com.ixrirel.pubg.jjs.resetDatabase
import com.ixrirel.pubg.jjs.ui.MainActivity
import com.ixrirel.pubg.jjs.ui.matches.match.MatchActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The text of view [id] in every row of this list, each row bound on its own (not only the laid-out ones). */
@Suppress("UNCHECKED_CAST")
fun RecyclerView.rowTexts(id: Int): List<String> {
    // The unchecked cast lets createViewHolder and bindViewHolder take the base ViewHolder type,
    // whatever holder class the adapter declares.
    val a = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    return (0 until a.itemCount).map { i ->
        a.createViewHolder(this, a.getItemViewType(i)).also { a.bindViewHolder(it, i) }.itemView.findViewById<TextView>(id).text.toString()
    }
}

@RunWith(RobolectricTestRunner::class)
class StatActivityTest {
    @After
    fun tearDown() = resetDatabase()

    @Test
    fun modeCardFromSearchOpensSummaryAndMatches() {
        // Evaluated only for its effect before MainActivity is built, and the value is discarded.
        TestApi.url
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The search starts only after the season button shows 2026-12, so seasons have loaded
        // first.
        awaitUntil { main.findViewById<TextView>(R.id.btnSeason).text == "2026-12" }
        main.findViewById<AutoCompleteTextView>(R.id.actvPlayerName).apply { setText("Alpha") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The solo card gets a click listener only after the search results are bound, so this
        // wait marks the end of the search.
        awaitUntil { main.findViewById<View>(R.id.solo)?.hasOnClickListeners() == true }
        main.findViewById<View>(R.id.solo).performClick()
        val activity = ioHeldDuring {  // left and returned to while the matches load
            Robolectric.buildActivity(StatActivity::class.java, shadowOf(main).nextStartedActivity).setup().pause().stop().start().resume().get()
        }
        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

        assertEquals("Alpha (Solo)", text(R.id.tvTitle))
        assertEquals(R.drawable.ic_solo, shadowOf(activity.findViewById<ImageView>(R.id.ivGameMode).drawable).createdFromResId)
        // The two solo matches below have ranks 1 and 12, giving one win and one top 10 out of 2
        // rounds, so both rates are 50%.
        assertEquals(listOf("1,360", "2", "50%", "50%"), listOf(R.id.tvRankPoint, R.id.tvRoundsPlayed, R.id.tvWinRate, R.id.tvTop10Rate).map { text(it) })
        // The first value is K/D: 6 + 1 kills over 1 loss (2 rounds minus 1 win) gives 7.00.
        assertEquals(listOf("7.00", "426", "0%", "178m", "30m", "22m", "0", "6", "0", "1", "1"),
            activity.findViewById<RecyclerView>(R.id.rvSubStats1).rowTexts(R.id.tvValue))
        // Values of 1,000 and above are shown with a grouping comma, as in 5,274m.
        assertEquals(listOf("13", "0", "0", "6", "6", "0", "0m", "5,274m"),
            activity.findViewById<RecyclerView>(R.id.rvSubStats2).rowTexts(R.id.tvValue))

        awaitUntil { text(R.id.tvLoading) == "Matches found: 2" }
        val rvMatches = activity.findViewById<RecyclerView>(R.id.rvMatches)
        // The rows are compared as a set, so the test does not depend on the order of the list.
        assertEquals(setOf("# 1 Erangel Kills: 6 2026-12-01 12:30", "# 12 Miramar Kills: 1 2026-12-03 20:15"),
            (0..1).map { i -> listOf(R.id.tvRank, R.id.tvMapName, R.id.tvSummary, R.id.tvMatchTime).joinToString(" ") { rvMatches.rowTexts(it)[i] } }.toSet())

        val pager = activity.findViewById<ViewPager>(R.id.statPager)
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        // Selecting the second tab must move the pager, and that page shows the 14-day matches
        // snackbar. Setting the pager back must move the tab, so the link holds both ways.
        tabs.getTabAt(1)!!.select()
        assertEquals(1, pager.currentItem)
        awaitUntil { activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text) != null }
        assertEquals(activity.getString(R.string.msg_matches_14_days),
            activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString())
        pager.currentItem = 0
        assertEquals(0, tabs.selectedTabPosition)

        // Both matches are solo, so the mode check holds whichever match is in row 0. The player
        // id must be the searched player's account id.
        rvMatches.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MatchActivity::class.java.name, next.component!!.className)
        assertEquals("account.7f3a9c1e5b2d4f60a8e1c3b5d7f90a21", next.getStringExtra("key_player_id"))
        assertEquals("solo", next.getParcelableExtra<Match>("key_match")!!.mode)
    }

    @Test
    fun modeWithNoRoundsAndNoMatches() {
        // As PlayerStatFragment.bindModeStats fills it, for a mode without rounds or matches.
        val intent = Intent(RuntimeEnvironment.getApplication(), StatActivity::class.java)
            .putExtra("key_region", "steam").putExtra("key_season_id", "division.bro.official.2026-12")
            .putExtra("key_player_id", "account.9d1b3f5a7c9e2b4d6f8a0c1e3b5d7f48").putExtra("key_player_name", "Charlie")
            .putExtra("key_stat_mode", R.string.duo).putExtra("key_stats", GameModeStat())
            .putExtra("key_matches", arrayOf<String>()).putExtra("key_fpp", true)
        val activity = Robolectric.buildActivity(StatActivity::class.java, intent).setup().get()

        assertEquals("Charlie (Duo)", activity.findViewById<TextView>(R.id.tvTitle).text.toString())
        // Only the first six rows are compared. An empty stat gives K/D 0.00 and zero, 0% or 0m
        // for the rest.
        assertEquals(listOf("0.00", "0", "0%", "0m", "0m", "0m"),
            activity.findViewById<RecyclerView>(R.id.rvSubStats1).rowTexts(R.id.tvValue).take(6))
        assertEquals("0%", activity.findViewById<TextView>(R.id.tvWinRate).text.toString())
        // An empty key_matches array shows the empty message instead of the match list.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tvEmptyMatches).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rvMatches).visibility)
    }

    @Test
    fun gameModeStatRatesAndKd() {
        // With 2 wins in 3 rounds the rate is 66%, so it is truncated, not rounded. K/D is 5 kills
        // over 1 loss, giving 5.00.
        val stat = GameModeStat(roundsPlayed = 3, wins = 2, top10s = 3, losses = 1, kills = 5)
        assertEquals(listOf("66%", "100%", "5.00"), listOf(stat.winRate, stat.top10Rate, stat.kd))
        // With no losses, K/D equals the kill count (4.00) rather than failing on division by
        // zero.
        assertEquals("4.00", GameModeStat(roundsPlayed = 1, wins = 1, losses = 0, kills = 4).kd)
        // An all-default stat with zero rounds gives 0%, 0% and 0.00.
        assertEquals(listOf("0%", "0%", "0.00"), GameModeStat().let { listOf(it.winRate, it.top10Rate, it.kd) })
    }
}
