/*
 * Shows one player's season statistics as six game-mode panels (solo, duo and squad, each also in
 * FPP) and opens a detail screen when a filled panel is tapped. In onViewCreated it reads the
 * player id, the name and a PlayerSeason from the fragment arguments. If the season holds no data,
 * the whole stats group gives way to an empty-state text; otherwise bindModeStats fills each
 * panel. The context stored in onAttach and the id and name stored in onViewCreated are read only
 * later, inside the panel click listeners that build the StatActivity Intent.
 */
package com.ixrirel.pubg.jjs.ui.playerstat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import com.ixrirel.pubg.jjs.R
import com.ixrirel.pubg.jjs.api.model.players.season.GameModeStat
import com.ixrirel.pubg.jjs.converter.StatsFormatter
import com.ixrirel.pubg.jjs.data.model.PlayerSeason
import com.ixrirel.pubg.jjs.ui.stat.StatActivity
import java.text.NumberFormat

class PlayerStatFragment : Fragment() {
    /**
     * Set in onAttach and used only as the source context of the Intent built when a panel is
     * tapped.
     */
    private lateinit var mContext: Context
    /**
     * Both lateinit fields are assigned in onViewCreated from the arguments, so reading either one
     * earlier throws; they are forwarded unchanged to StatActivity.
     */
    private lateinit var mPlayerId: String
    private lateinit var mPlayerName: String

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_player, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments bundle and both keys must be present, because each `!!` throws a
        // NullPointerException when the bundle or the value is missing.
        mPlayerId = arguments!!.getString("key_player_id")!!
        mPlayerName = arguments!!.getString("key_player_name")!!

        // `with` puts the PlayerSeason's properties (region, seasonId, solo, matchesSolo and the
        // rest) in scope without qualification for the whole block.
        with(arguments!!.getParcelable<PlayerSeason>("key_player_season")!!) {
            if (isEmptyData) {
                // INVISIBLE, unlike GONE, keeps the group's space in the layout while the
                // empty-state text is shown.
                requireView().findViewById<Group>(R.id.grpStats).visibility = View.INVISIBLE
                requireView().findViewById<TextView>(R.id.tvEmptyStats)
                    .visibility = View.VISIBLE
            } else {
                requireView().findViewById<Group>(R.id.grpStats).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvEmptyStats)
                    .visibility = View.INVISIBLE

                // In the non-empty branch all six mode stats must be non-null, since each is
                // unwrapped with `!!`.
                bindModeStats(
                    region,
                    seasonId,
                    requireView().findViewById(R.id.solo),
                    R.string.solo,
                    R.drawable.ic_solo,
                    solo!!,
                    matchesSolo)
                bindModeStats(
                    region,
                    seasonId,
                    requireView().findViewById(R.id.duo),
                    R.string.duo,
                    R.drawable.ic_duo,
                    duo!!,
                    matchesDuo)
                bindModeStats(
                    region,
                    seasonId,
                    requireView().findViewById(R.id.squad),
                    R.string.squad,
                    R.drawable.ic_squad,
                    squad!!,
                    matchesSquad)

                // The FPP panels reuse the title and icon of their third-person counterparts and
                // add R.string.fpp. That extra argument both sets the panel's FPP label and makes
                // key_fpp true in the detail Intent.
                bindModeStats(
                    region,
                    seasonId,
                    requireView().findViewById(R.id.soloFpp),
                    R.string.solo,
                    R.drawable.ic_solo,
                    solo_fpp!!,
                    matchesSoloFPP,
                    R.string.fpp)
                bindModeStats(
                    region,
                    seasonId,
                    requireView().findViewById(R.id.duoFpp),
                    R.string.duo,
                    R.drawable.ic_duo,
                    duo_fpp!!,
                    matchesDuoFPP,
                    R.string.fpp)
                bindModeStats(
                    region,
                    seasonId,
                    requireView().findViewById(R.id.squadFpp),
                    R.string.squad,
                    R.drawable.ic_squad,
                    squad_fpp!!,
                    matchesSquadFPP,
                    R.string.fpp)
            }
        }
    }

    /**
     * Sets the rank icon, the optional FPP label and the mode icon on every panel, then either
     * shows the empty text or fills in the numbers. A click listener is attached only in the
     * filled case, so an empty panel is not clickable.
     */
    private fun bindModeStats(
        region: String,
        seasonId: String,
        modeContainer: View,
        @StringRes titleRes: Int,
        @DrawableRes iconRes: Int,
        stats: GameModeStat,
        matches: List<String>,
        @StringRes fppTitleRes: Int? = null
    ) {
        val tvFpp = modeContainer.findViewById<TextView>(R.id.tvFpp)
        val ivMode = modeContainer.findViewById<ImageView>(R.id.ivStat)
        val ivRank = modeContainer.findViewById<ImageView>(R.id.ivRank)
        val grpStat = modeContainer.findViewById<Group>(R.id.grpStat)
        val tvEmptyStat = modeContainer.findViewById<TextView>(R.id.tvEmptyStat)

        // The rank icon is set before the emptiness check, so even an empty panel shows the icon
        // that StatsFormatter derives from rankPointsTitle.
        ivRank.setImageResource(StatsFormatter.getRankIconById(stats.rankPointsTitle))
        // When fppTitleRes is null, tvFpp keeps whatever text the layout gives it.
        if (fppTitleRes != null) {
            tvFpp.setText(fppTitleRes)
        }
        ivMode.setImageResource(iconRes)

        if (StatsFormatter.isRankEmpty(stats)) {
            grpStat.visibility = View.GONE
            tvEmptyStat.visibility = View.VISIBLE
        } else {
            grpStat.visibility = View.VISIBLE
            tvEmptyStat.visibility = View.GONE

            val tvRankPoint = modeContainer.findViewById<TextView>(R.id.tvRankPoint)
            val tvWinRate = modeContainer.findViewById<TextView>(R.id.tvWinRate)
            val tvTop10Rate = modeContainer.findViewById<TextView>(R.id.tvTop10Rate)
            val tvRoundsPlayed = modeContainer.findViewById<TextView>(R.id.tvRoundsPlayed)

            // The value goes through toInt before formatting, so a fractional value such as 1523.8
            // is shown as 1523, grouped by the default locale (for example "1,523").
            tvRankPoint.text = NumberFormat.getNumberInstance().format(stats.rankPoints.toInt())
            tvWinRate.text = stats.winRate
            tvTop10Rate.text = stats.top10Rate
            tvRoundsPlayed.text = NumberFormat.getNumberInstance().format(stats.roundsPlayed)

            // Opens the detailed statistics of this game mode
            modeContainer.setOnClickListener {
                // The lambda captures this panel's region, seasonId, stats and matches, so each
                // panel opens the detail screen for its own mode.
                var intent = Intent(mContext, StatActivity::class.java)
                intent.putExtra("key_region", region)
                intent.putExtra("key_season_id", seasonId)

                intent.putExtra("key_player_id", mPlayerId)
                intent.putExtra("key_player_name", mPlayerName)
                // The mode is passed as a string resource id, not as resolved text.
                intent.putExtra("key_stat_mode", titleRes)
                // The cast requires the GameModeStat instance to be Parcelable; otherwise a
                // ClassCastException is thrown when the panel is tapped.
                intent.putExtra("key_stats", stats as Parcelable)
                // putExtra takes a String array rather than a List, so the match ids are copied
                // into an Array<String>.
                intent.putExtra("key_matches", matches.toTypedArray())
                intent.putExtra("key_fpp", (fppTitleRes != null))
                startActivity(intent)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
