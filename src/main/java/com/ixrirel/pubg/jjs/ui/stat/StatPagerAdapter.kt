/*
 * Supplies the two pages of the stat screen: a stats summary at position 0 and a match list at any
 * other position, with getCount limiting the pager to two pages. Each page gets its inputs through
 * a freshly built arguments bundle. The summary page's keys match those StatSummaryFragment reads.
 */
package com.ixrirel.pubg.jjs.ui.stat

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.ixrirel.pubg.jjs.api.model.players.season.GameModeStat
import com.ixrirel.pubg.jjs.ui.stat.matches.MatchListFragment
import com.ixrirel.pubg.jjs.ui.stat.detail.StatSummaryFragment

class StatPagerAdapter(
    fm: FragmentManager,
    private val playerId: String,
    private val region: String,
    private val seasonId: String,
    private val gameMode: String,
    private val stat: GameModeStat,
    private val matches: Array<String>,
    private val fpp: Boolean
) :
    FragmentPagerAdapter(fm) {


    /**
     * FragmentPagerAdapter calls this only when the fragment manager holds no fragment for the
     * position yet, so the arguments are set before the fragment is attached.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> {
                val bundle =
                    Bundle().apply {
                        // Here key_stat_mode carries the lowercase mode name, for example "duo",
                        // not the resource ID the activity received.
                        putString("key_stat_mode", gameMode)
                        putParcelable("key_stats", stat)
                    }
                StatSummaryFragment().apply {
                    arguments = bundle
                }
            }
            else -> {
                // With a count of two, this branch serves position 1. It passes everything that
                // identifies the player's season, mode and perspective together with the match
                // IDs.
                val bundle = Bundle().apply {
                    putString("key_player_id", playerId)
                    putString("key_region", region)
                    putString("key_season_id", seasonId)
                    putString("key_stat_mode", gameMode)
                    putStringArray("key_matches", matches)
                    putBoolean("key_fpp", fpp)
                }
                MatchListFragment().apply {
                    arguments = bundle
                }
            }
        }
    }

    override fun getCount() = 2
}
