/*
 * Checks MatchActivity, the match detail screen, reached in two ways. One is clicking a row in
 * MatchesActivity and building the activity from the recorded intent. The other is the open helper
 * with a Match made by MatchConverter. The first test reads the player's stat header and sub-stat
 * lists, then switches to the rosters tab and checks team ranks, kills, damage and members. It
 * then clicks a teammate, which shows that player's stats beside the player's own kills with a
 * snackbar, and clicks the player back, which hides them. The second test checks the solo layout,
 * where each roster row is one player.
 */
package com.ixrirel.pubg.jjs.ui.matches.match

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.ixrirel.pubg.jjs.R
import com.ixrirel.pubg.jjs.TestApi
import com.ixrirel.pubg.jjs.api.PubgService
import com.ixrirel.pubg.jjs.awaitUntil
import com.ixrirel.pubg.jjs.converter.MatchConverter
import com.ixrirel.pubg.jjs.data.model.Match
import com.ixrirel.pubg.jjs.resetDatabase
import com.ixrirel.pubg.jjs.ui.matches.MatchesAdapter
import com.ixrirel.pubg.jjs.ui.matches.alphaSeason
import com.ixrirel.pubg.jjs.ui.matches.openMatches
import com.ixrirel.pubg.jjs.ui.stat.rowTexts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The account sent as key_player_id. Its player, Alpha, is the one whose stats hide tvMyKills.
 */
private const val ALPHA = "account.7f3a9c1e5b2d4f60a8e1c3b5d7f90a21"

@RunWith(RobolectricTestRunner::class)
class MatchActivityTest {
    @After
    fun tearDown() = resetDatabase()

    /** MatchActivity opened as MatchListFragment.openMatchDetail and MatchesActivity.openMatchDetails do, then recreated as on a rotation. */
    private fun open(match: Match) = Robolectric.buildActivity(MatchActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), MatchActivity::class.java).putExtra("key_match", match).putExtra("key_player_id", ALPHA)).setup().recreate().get()

    /**
     * Reads the text of a TextView in this activity by id.
     */
    private fun MatchActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun matchRowOpensStatsAndRosters() {
        TestApi.url
        val list = openMatches(alphaSeason())
        awaitUntil { list.findViewById<TextView>(R.id.tvLoading).text.toString() == "Matches found: 7" }
        val rv = list.findViewById<RecyclerView>(R.id.rvMatches)
        // Finds the adapter position of the match whose id ends in 05 and clicks its row, which
        // records the start intent on the shadow.
        rv.findViewHolderForAdapterPosition((rv.adapter as MatchesAdapter).matches.indexOfFirst { it!!.id.endsWith("05") })!!.itemView.performClick()
        val activity = Robolectric.buildActivity(MatchActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()

        assertEquals("Erangel - 2026-12-08 18:05", activity.text(R.id.tvTitle))
        // "squad / " ends in a space where the solo FPP match below shows "solo / FPP", so the
        // part after the slash is empty for this match.
        assertEquals(listOf("squad / ", "Alpha", "#2", "4", "551"),
            listOf(R.id.tvGameModeAndPP, R.id.tvPlayerName, R.id.tvRank, R.id.tvKills, R.id.tvDamage).map { activity.text(it) })
        // tvMyKills stays hidden while the shown player is the one passed as key_player_id.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tvMyKills).visibility)
        assertEquals("551", activity.findViewById<RecyclerView>(R.id.rvSubStats1).rowTexts(R.id.tvValue)[0])
        assertEquals("byplayer", activity.findViewById<RecyclerView>(R.id.rvSubStats2).rowTexts(R.id.tvValue)[0])

        val pager = activity.findViewById<ViewPager>(R.id.matchPager)
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        // Selecting a tab moves the match pager to the same page.
        tabs.getTabAt(1)!!.select()
        assertEquals(1, pager.currentItem)
        val rosters = activity.findViewById<RecyclerView>(R.id.rvRosters)
        // Teams are listed best rank first: #1, #2, then #15.
        assertEquals(listOf("#1", "#2", "#15"), rosters.rowTexts(R.id.tvTeamRank))
        assertEquals(listOf("Kills: 12", "Kills: 7", "Kills: 1"), rosters.rowTexts(R.id.tvTotalKills))
        // Damage is shown with a thousands separator; 1,042 belongs to the second team, the #2
        // team that Alpha is in.
        assertEquals("Total damage: 1,042", rosters.rowTexts(R.id.tvTotalDamage)[1])
        assertEquals(listOf("OscarPeak", "RomeoRush", "PapaSmurf", "QuebecCity"),
            rosters.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.rvMembers).rowTexts(R.id.tvMemberName))

        val team = rosters.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<RecyclerView>(R.id.rvMembers)
        team.findViewHolderForAdapterPosition(1)!!.itemView.performClick()  // Bravo
        // Clicking a member returns to the first tab and shows that member's stats: Bravo's 2
        // kills, with Alpha's own 4 kills in tvMyKills.
        assertEquals(0, tabs.selectedTabPosition)
        assertEquals(listOf("Bravo", "2", "4"), listOf(R.id.tvPlayerName, R.id.tvKills, R.id.tvMyKills).map { activity.text(it) })
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tvMyKills).visibility)
        // The snackbar appears asynchronously, so the test waits for its text view before reading
        // it.
        awaitUntil { activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text) != null }
        assertEquals(activity.getString(R.string.msg_my_stat_display_together),
            activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString())

        team.findViewHolderForAdapterPosition(0)!!.itemView.performClick()  // Alpha, the player's own
        assertEquals("Alpha", activity.text(R.id.tvPlayerName))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tvMyKills).visibility)
    }

    @Test
    fun soloMatchShowsSoloRows() {
        TestApi.url
        // As the stat page's MatchesPresenterImpl converts a solo-fpp card's match.
        val response = PubgService.create().getMatch("steam", "0a5c7e91-1d2b-4c3e-8f10-5a7b9c0d1e03").blockingFirst()
        // open() also recreates the activity, so the checks below pass only if the match is still
        // shown after recreation.
        val activity = open(MatchConverter.toMatch(response, "steam", "division.bro.official.2026-12", true, "solo"))

        assertEquals("solo / FPP", activity.text(R.id.tvGameModeAndPP))
        val rosters = activity.findViewById<RecyclerView>(R.id.rvRosters)
        // In solo each roster row is one player, listed by rank, with Alpha last at #23.
        assertEquals(listOf("#1", "#4", "#9", "#23"), rosters.rowTexts(R.id.tvRank))
        assertEquals(listOf("JulietWind", "Bot_103", "KiloWatt", "Alpha"), rosters.rowTexts(R.id.tvPlayerName))
        rosters.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Clicking another player shows their name and rank, with the player's own #23 in
        // tvMyRank.
        assertEquals(listOf("JulietWind", "#1", "#23"), listOf(R.id.tvPlayerName, R.id.tvRank, R.id.tvMyRank).map { activity.text(it) })
    }
}
