/*
 * Shows the stats of one match roster, read from the fragment's arguments, and can place a second
 * roster beside it for comparison. onAttach stores the host context, onCreateView inflates the
 * layout, and onViewCreated reads the Roster and Match parcelables and passes them to
 * showMatchStats with no second roster. showMatchStats fills the header views, shows or hides the
 * comparison columns, and gives each of two RecyclerViews a StatsAdapter. buildCombatRows and
 * buildSupportRows supply those adapters with rows of label resource id, first value and
 * comparison value.
 */
package com.ixrirel.pubg.jjs.ui.matches.match.stats

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ixrirel.pubg.jjs.R
import com.ixrirel.pubg.jjs.converter.StatsFormatter
import com.ixrirel.pubg.jjs.converter.getModeIconRes
import com.ixrirel.pubg.jjs.data.model.Match
import com.ixrirel.pubg.jjs.data.model.Roster
import com.ixrirel.pubg.jjs.ui.adapters.StatsAdapter
import com.google.android.material.snackbar.Snackbar

/**
 * TODO 라이프 사이클 확인하고, 메모리 누수되는 요소가 있는지 확인바람.
 */

class MatchStatsFragment : Fragment() {
    /**
     * Set in onAttach and read when the adapters are built. Because it is lateinit, a read before
     * the fragment is attached throws rather than returning null.
     */
    private lateinit var context: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    /**
     * The inflated view is not attached to the container here, because the fragment manager adds
     * it itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_match_stat, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both arguments are required. A missing bundle or key fails at the !! with a
        // NullPointerException before any view is filled.
        val playerRoster = arguments!!.getParcelable<Roster>("key_roster")!!
        val match = arguments!!.getParcelable<Match>("key_match")!!
        // Passing null for the second roster hides the comparison column. A later call to
        // showMatchStats with a roster can turn it on.
        showMatchStats(playerRoster, null, match)
    }

    /**
     * Text is built with string templates rather than resources, which is what this lint
     * suppression covers. Every lookup goes through requireView, so the method may run only while
     * the view exists, between onCreateView and onDestroyView. Otherwise it throws
     * IllegalStateException. Calling it again replaces all text and both adapters.
     */
    @SuppressLint("SetTextI18n")
    fun showMatchStats(playerRoster: Roster, myRoster: Roster?, match: Match) {
        requireView().findViewById<TextView>(R.id.tvGameModeAndPP).text =
            "${match.mode} / ${match.pp}"
        requireView().findViewById<ImageView>(R.id.ivGameMode)
            .setImageResource(match.mode.getModeIconRes())
        requireView().findViewById<TextView>(R.id.tvPlayerName).text = playerRoster.playerName
        // The rank gets a hash prefix, so a rank of 5 shows as "#5".
        requireView().findViewById<TextView>(R.id.tvRank).text = "#${playerRoster.rank}"
        requireView().findViewById<TextView>(R.id.tvKills).text = playerRoster.kills.toString()
        requireView().findViewById<TextView>(R.id.tvDamage).text =
            StatsFormatter.formatNumber(playerRoster.damageDealt)

        // Visibility is set in both branches, so repeated calls switch cleanly between the single
        // display and the comparison display.
        if (myRoster == null) {
            requireView().findViewById<TextView>(R.id.tvMyRank).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvMyKills).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvMyDamage).visibility = View.GONE
        } else {
            // The rank text serves only as the anchor Snackbar uses to find a parent. The message
            // tells the user that the second roster is now shown alongside the first.
            Snackbar.make(
                requireView().findViewById<TextView>(R.id.tvRank),
                R.string.msg_my_stat_display_together, Snackbar.LENGTH_LONG
            ).show()
            requireView().findViewById<TextView>(R.id.tvMyRank).text = "#${myRoster.rank}"
            requireView().findViewById<TextView>(R.id.tvMyKills).text = myRoster.kills.toString()
            requireView().findViewById<TextView>(R.id.tvMyDamage).text =
                StatsFormatter.formatNumber(myRoster.damageDealt)
            requireView().findViewById<TextView>(R.id.tvMyRank).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvMyKills).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvMyDamage).visibility = View.VISIBLE
        }

        // Both row lists are rebuilt from the same rosters as the header, so the header and the
        // rows always describe the same players.
        requireView().findViewById<RecyclerView>(R.id.rvSubStats1).adapter =
            StatsAdapter(context, buildCombatRows(playerRoster, myRoster))
        requireView().findViewById<RecyclerView>(R.id.rvSubStats2).adapter =
            StatsAdapter(context, buildSupportRows(playerRoster, myRoster))
    }

    /**
     * Returns the combat rows, each holding a label resource id, the first roster's formatted
     * value and the second roster's value. Without a second roster, the third field is an empty
     * string. For example, two assists give (R.string.assists, "2", ""). Both branches list the
     * same nine labels in the same order, so a given position means the same stat either way. A
     * new stat must be added to both branches.
     */
    private fun buildCombatRows(
        playerRoster: Roster,
        myRoster: Roster?
    ): List<Triple<Int, String, String>> = if (myRoster == null) {
        listOf(
            Triple(R.string.damage_dealt, StatsFormatter.formatNumber(playerRoster.damageDealt), ""),
            Triple(R.string.most_damage, StatsFormatter.formatNumber(playerRoster.mostDamage), ""),
            Triple(R.string.headshot_ratio, StatsFormatter.formatHeadshotRatio(playerRoster), ""),
            Triple(R.string.longest_kill, StatsFormatter.formatDistance(playerRoster.longestKill), ""),
            Triple(R.string.time_survived, StatsFormatter.formatTime(playerRoster.timeSurvived), ""),
            Triple(R.string.knock_outs, playerRoster.DBNOs.toString(), ""),
            Triple(R.string.assists, playerRoster.assists.toString(), ""),
            Triple(R.string.road_kills, playerRoster.roadKills.toString(), ""),
            Triple(R.string.vehicle_destroys, playerRoster.vehicleDestroys.toString(), "")
        )
    } else {
        listOf(
            Triple(R.string.damage_dealt, StatsFormatter.formatNumber(playerRoster.damageDealt), StatsFormatter.formatNumber(myRoster.damageDealt)),
            Triple(R.string.most_damage, StatsFormatter.formatNumber(playerRoster.mostDamage), StatsFormatter.formatNumber(myRoster.mostDamage)),
            Triple(R.string.headshot_ratio, StatsFormatter.formatHeadshotRatio(playerRoster), StatsFormatter.formatHeadshotRatio(myRoster)),
            Triple(R.string.longest_kill, StatsFormatter.formatDistance(playerRoster.longestKill), StatsFormatter.formatDistance(myRoster.longestKill)),
            Triple(R.string.time_survived, StatsFormatter.formatTime(playerRoster.timeSurvived), StatsFormatter.formatTime(myRoster.timeSurvived)),
            Triple(R.string.knock_outs, playerRoster.DBNOs.toString(), myRoster.DBNOs.toString()),
            Triple(R.string.assists, playerRoster.assists.toString(), myRoster.assists.toString()),
            Triple(R.string.road_kills, playerRoster.roadKills.toString(), myRoster.roadKills.toString()),
            Triple(R.string.vehicle_destroys, playerRoster.vehicleDestroys.toString(), myRoster.vehicleDestroys.toString())
        )
    }

    /**
     * Support rows follow the same shape and ordering rule as buildCombatRows. The death type is
     * used as stored, with no formatting. Counts go through toString, and distances go through
     * StatsFormatter.formatDistance.
     */
    private fun buildSupportRows(
        playerRoster: Roster,
        myRoster: Roster?
    ): List<Triple<Int, String, String>> = if (myRoster == null) {
        listOf(
            Triple(R.string.death_type, playerRoster.deathType, ""),
            Triple(R.string.boosts, playerRoster.boosts.toString(), ""),
            Triple(R.string.heals, playerRoster.heals.toString(), ""),
            Triple(R.string.revives, playerRoster.revives.toString(), ""),
            Triple(R.string.team_kills, playerRoster.teamKills.toString(), ""),
            Triple(R.string.ride_distance, StatsFormatter.formatDistance(playerRoster.rideDistance), ""),
            Triple(R.string.walk_distance, StatsFormatter.formatDistance(playerRoster.walkDistance), ""),
            Triple(R.string.swim_distance, StatsFormatter.formatDistance(playerRoster.swimDistance), ""),
            Triple(R.string.weapons_acquired, playerRoster.weaponsAcquired.toString(), "")
        )
    } else {
        listOf(
            Triple(R.string.death_type, playerRoster.deathType, myRoster.deathType),
            Triple(R.string.boosts, playerRoster.boosts.toString(), myRoster.boosts.toString()),
            Triple(R.string.heals, playerRoster.heals.toString(), myRoster.heals.toString()),
            Triple(R.string.revives, playerRoster.revives.toString(), myRoster.revives.toString()),
            Triple(R.string.team_kills, playerRoster.teamKills.toString(), myRoster.teamKills.toString()),
            Triple(R.string.ride_distance, StatsFormatter.formatDistance(playerRoster.rideDistance), StatsFormatter.formatDistance(myRoster.rideDistance)),
            Triple(R.string.walk_distance, StatsFormatter.formatDistance(playerRoster.walkDistance), StatsFormatter.formatDistance(myRoster.walkDistance)),
            Triple(R.string.swim_distance, StatsFormatter.formatDistance(playerRoster.swimDistance), StatsFormatter.formatDistance(myRoster.swimDistance)),
            Triple(R.string.weapons_acquired, playerRoster.weaponsAcquired.toString(), myRoster.weaponsAcquired.toString())
        )
    }

    /**
     * No view references are kept in fields, so only the base teardown runs here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
