/*
 * Supplies the two pages of the match screen, using the fragment instances handed in by the
 * caller: the stats fragment at position 0 and the rosters fragment at any other position.
 */
package com.ixrirel.pubg.jjs.ui.matches.match

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.ixrirel.pubg.jjs.ui.matches.match.roster.RostersFragment
import com.ixrirel.pubg.jjs.ui.matches.match.stats.MatchStatsFragment

class MatchPagerAdapter(fm: FragmentManager,
                        private val mMatchStatFragment: MatchStatsFragment,
                        private val mRostersFragment: RostersFragment
) : FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> mMatchStatFragment
            else -> mRostersFragment
        }
    }

    override fun getCount(): Int = 2
}
