/*
 * Lists the rosters of a Match that arrives in the fragment arguments under "key_match". Once the
 * view exists, it groups the rosters by rank, sorts the groups by ascending rank and hands them to
 * RosterAdapter together with the match mode. The hosting Context also serves as the
 * RosterClickListener, so onAttach must store it before onViewCreated runs.
 */
package com.ixrirel.pubg.jjs.ui.matches.match.roster

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixrirel.pubg.jjs.R
import com.ixrirel.pubg.jjs.data.model.Match
import com.ixrirel.pubg.jjs.data.model.Roster
import com.ixrirel.pubg.jjs.ui.adapters.RosterClickListener

class RostersFragment : Fragment() {

    private val TAG = RostersFragment::class.java.simpleName
    /**
     * Set in onAttach and read in onViewCreated for inflation, layout and the click listener.
     */
    private lateinit var mContext: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_rosters, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvRosters).layoutManager = LinearLayoutManager(mContext)
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvRosters).addItemDecoration(DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL))

        // The !! throws a NullPointerException when the arguments or the Match under "key_match"
        // are missing.
        val match = arguments?.getParcelable<Match>("key_match")!!
        // Rosters sharing a rank form one entry; for example, ranks 2, 1, 2 give the entries 1
        // with one roster and 2 with two rosters.
        val rosterGroups = match.rosterList.groupBy { it.rank }.entries.sortedWith(RankComparator())

        // The cast requires the host to implement RosterClickListener, otherwise it throws a
        // ClassCastException.
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvRosters).adapter = RosterAdapter(mContext, mContext as RosterClickListener, rosterGroups, match.mode)

    }

    // Orders roster groups by rank, lowest first
    class RankComparator: Comparator<Map.Entry<Int, List<Roster>>> {
        override fun compare(o1: Map.Entry<Int, List<Roster>>, o2: Map.Entry<Int, List<Roster>>): Int {
                // Keys are compared in natural order, so groups with ranks 3 and 1 are listed with
                // rank 1 first.
                return compareValuesBy(o1, o2) { it.key }
        }
    }
}
