/*
 * Renders the summary page for one game mode's season stats. onViewCreated pulls the stats parcel
 * and lowercase mode name from the arguments, then sets the mode icon and headline numbers. It
 * fills two recycler views with rows built by buildGeneralStats and buildWeaponStats. Each row is
 * a Triple of a label resource ID, a formatted value and an empty third string. Both builders read
 * the stat field, so they only work after onViewCreated has assigned it.
 */
package com.ixrirel.pubg.jjs.ui.stat.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ixrirel.pubg.jjs.R
import com.ixrirel.pubg.jjs.api.model.players.season.GameModeStat
import com.ixrirel.pubg.jjs.converter.StatsFormatter
import com.ixrirel.pubg.jjs.converter.getModeIconRes
import com.ixrirel.pubg.jjs.ui.adapters.StatsAdapter

class StatSummaryFragment : Fragment() {

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var stat: GameModeStat

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_stat, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Requires arguments holding key_stats and key_stat_mode, as StatPagerAdapter supplies;
        // otherwise !! throws.
        val args = arguments!!
        stat = args.getParcelable<GameModeStat>("key_stats")!!
        val mode = args.getString("key_stat_mode")!!

        // The mode name, for example "squad", picks the icon through the getModeIconRes extension.
        requireView().findViewById<ImageView>(R.id.ivGameMode).setImageResource(mode.getModeIconRes())
        StatsFormatter.setFormattedText(requireView().findViewById<TextView>(R.id.tvRankPoint), stat.rankPoints)
        StatsFormatter.setFormattedText(requireView().findViewById<TextView>(R.id.tvRoundsPlayed), stat.roundsPlayed)
        requireView().findViewById<TextView>(R.id.tvWinRate).text = stat.winRate
        requireView().findViewById<TextView>(R.id.tvTop10Rate).text = stat.top10Rate
        // Each list gets its own StatsAdapter; context!! relies on the fragment being attached,
        // which holds during onViewCreated.
        requireView().findViewById<RecyclerView>(R.id.rvSubStats1).adapter =
            StatsAdapter(context!!, buildGeneralStats())

        requireView().findViewById<RecyclerView>(R.id.rvSubStats2).adapter =
            StatsAdapter(context!!, buildWeaponStats())
    }

    private fun buildGeneralStats(): List<Triple<Int, String, String>> {
        // Integer division truncates: 1234.9 damage over 5 rounds gives 1234 / 5 = 246. Zero
        // rounds yields 0 instead of a division error.
        val avgDamage =
            if (stat.roundsPlayed == 0) 0 else stat.damageDealt.toInt() / stat.roundsPlayed
        // Percentage of kills that were headshots: 7 of 20 kills gives 35.0, and zero kills yields
        // 0.
        val headshotRate =
            if (stat.kills == 0) 0 else stat.headshotKills.toDouble() / stat.kills * 100
        // With no rounds played the plain number 0 is formatted, otherwise the minutes as text
        val avgTime =
            if (stat.roundsPlayed == 0) 0 else (stat.timeSurvived.toInt() / 60 / stat.roundsPlayed).toString()
        // Times are shown in whole minutes. A longestTimeSurvived of 1830 seconds becomes 1830 /
        // 60 = 30. For the average, 9000 seconds over 10 rounds becomes 9000 / 60 = 150, then 150
        // / 10 = 15.
        return listOf(
            Triple(R.string.kd, stat.kd, ""),
            Triple(R.string.avg_damage_dealt, avgDamage.toString(), ""),
            Triple(R.string.headshot_ratio, StatsFormatter.formatWithSuffix(headshotRate, "%"), ""),
            Triple(R.string.longest_kill, "${StatsFormatter.formatNumber(stat.longestKill)}m", ""),
            Triple(R.string.longest_time_survived, StatsFormatter.formatWithSuffix((stat.longestTimeSurvived.toInt() / 60).toString(), "m"), ""),
            Triple(R.string.avg_time_survived, StatsFormatter.formatWithSuffix(avgTime, "m"), ""),
            Triple(R.string.knock_outs, stat.DBNOs.toString(), ""),
            Triple(R.string.round_most_kills, stat.roundMostKills.toString(), ""),
            Triple(R.string.assists, stat.assists.toString(), ""),
            Triple(R.string.road_kills, stat.roadKills.toString(), ""),
            Triple(R.string.vehicle_destroys, stat.vehicleDestroys.toString(), "")
        )
    }

    /**
     * Rows for the second list, rvSubStats2, with counts shown as plain integers; both distances
     * pass through StatsFormatter.formatNumber and get an m suffix.
     */
    private fun buildWeaponStats(): List<Triple<Int, String, String>> {
        return listOf(
            Triple(R.string.avg_weapons_acquired, stat.weaponsAcquired.toString(), ""),
            Triple(R.string.suicides, stat.suicides.toString(), ""),
            Triple(R.string.team_kills, stat.teamKills.toString(), ""),
            Triple(R.string.boosts, stat.boosts.toString(), ""),
            Triple(R.string.heals, stat.heals.toString(), ""),
            Triple(R.string.revives, stat.revives.toString(), ""),
            Triple(R.string.ride_distance, "${StatsFormatter.formatNumber(stat.rideDistance)}m", ""),
            Triple(R.string.walk_distance, "${StatsFormatter.formatNumber(stat.walkDistance)}m", "")

        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
