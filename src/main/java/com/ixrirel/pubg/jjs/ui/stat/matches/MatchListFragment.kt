/*
 * Shows the matches loaded for one player and season as a list, one row per match, and opens a
 * match's detail screen when a row is tapped. The fragment arguments carry the player id, region,
 * season, mode and match ids. onViewCreated hands them to the presenter, which calls onMatchLoaded
 * for each match and then onLoadComplete, or calls showEmptyState. The adapter's list is shared
 * state: a null entry at its end stands for the loading row, and the callbacks keep it last until
 * loading finishes.
 */
package com.ixrirel.pubg.jjs.ui.stat.matches

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrirel.pubg.jjs.R
import com.ixrirel.pubg.jjs.analytics.Analytics
import com.ixrirel.pubg.jjs.data.model.Match
import com.ixrirel.pubg.jjs.ui.adapters.MatchClickListener
import com.ixrirel.pubg.jjs.ui.matches.match.MatchActivity
import com.google.android.material.snackbar.Snackbar
import org.jetbrains.anko.AnkoLogger

class MatchListFragment : Fragment(), MatchClickListener, MatchesContract.MatchesView, AnkoLogger {

    private val mAnalyticsManager: Analytics by lazy { Analytics.getInstance() }

    /**
     * Built on first use in onViewCreated, with this fragment as the view that receives the loaded
     * matches.
     */
    private val mPresenter: MatchesContract.Presenter by lazy {
        MatchesPresenterImpl(this, mAnalyticsManager = Analytics.getInstance())
    }
    private lateinit var prefs: SharedPreferences
    private lateinit var mAdapter: MatchesAdapter
    private lateinit var mPlayerId: String
    /**
     * Both are set in onMatchClick right before openMatchDetail reads them; because they are
     * lateinit, reading either earlier would throw.
     */
    private lateinit var mMatch: Match

    override fun onAttach(context: Context) {
        super.onAttach(context)
        prefs = context.getSharedPreferences(
            "key_ad",
            Context.MODE_PRIVATE
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments must hold a player id; the adapter uses it to find the player's roster
        // entry in each match and passes it back on clicks.
        mAdapter = MatchesAdapter(context!!, arguments!!.getString("key_player_id")!!, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_matches, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.rvMatches).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rvMatches).addItemDecoration(
            DividerItemDecoration(
                context,
                LinearLayoutManager.VERTICAL
            )
        )
        requireView().findViewById<RecyclerView>(R.id.rvMatches).adapter = mAdapter

        // Region, season id and stat mode must be present. A missing match id array becomes an
        // empty list, which the presenter turns into the empty state. fpp defaults to false.
        arguments?.also {
            val region = it.getString("key_region")!!
            val seasonId = it.getString("key_season_id")!!
            val fpp = it.getBoolean("key_fpp", false)
            val gameMode = it.getString("key_stat_mode")!!
            val matches = it.getStringArray("key_matches")?.toList() ?: emptyList()
            mPresenter.loadMatches(region, seasonId, fpp, gameMode, matches)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The note is shown again each time the page becomes visible to the user.
        if (isVisibleToUser) {
            Snackbar.make(requireView().findViewById<RecyclerView>(R.id.rvMatches), R.string.msg_matches_14_days, Snackbar.LENGTH_LONG)
                .show()
        }
    }

    override fun onMatchLoaded(match: Match) {
        // The loading row is taken off, the match is appended, and the loading row is put back so
        // it stays last. For example, [m1, m2, null] becomes [m1, m2, m3] and then [m1, m2, m3,
        // null].
        mAdapter.matches.remove(null)
        mAdapter.matches.add(match)
        // itemCount counts only matches here, because the loading row was just removed; it is 3 in
        // the example above.
        requireView().findViewById<TextView>(R.id.tvLoading).text = getString(R.string.loading_matches, mAdapter.itemCount)
        mAdapter.matches.add(null)
        mAdapter.notifyDataSetChanged()
    }

    override fun onLoadComplete() {
        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        // After removal the list size equals the position the loading row had. For example, [m1,
        // m2, m3, null] leaves a size of 3, and position 3 is reported as removed.
        mAdapter.matches.remove(null)
        requireView().findViewById<TextView>(R.id.tvLoading).text = getString(R.string.match_found, mAdapter.itemCount)
        mAdapter.notifyItemRemoved(mAdapter.matches.size)
    }

    override fun showEmptyState() {
        // Hides the loading card and the whole list, even when matches were already shown before
        // an error arrived.
        requireView().findViewById<View>(R.id.cvLoading).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.rvMatches).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tvEmptyMatches).visibility = View.VISIBLE
    }

    override fun onMatchClick(match: Match, playerId: String) {
        mPlayerId = playerId
        mMatch = match
        openMatchDetail()
    }

    private fun openMatchDetail() {
        // The event records the season of the tapped match before the detail screen starts.
        mAnalyticsManager.logEvent("event_match_from_stat", "key_season_id", mMatch.seasonId)
        startActivity(
            Intent(context, MatchActivity::class.java)
                .putExtra("key_match", mMatch)
                .putExtra("key_player_id", mPlayerId)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pending loads go on while the app is in the background and stop with the view. Loading
        // starts again only when the view is created again.
        mPresenter.unsubscribe()
    }

}
