/*
 * Hosts the recent-searches list and acts as the view for a presenter it builds over the local
 * database. Loading starts on each resume, and the presenter's subscriptions are cleared on each
 * pause, so results arrive only while the screen is in front. The presenter answers with
 * showRecentSearches or showEmptyState, which switch visibility between the list group and the
 * empty message. Deleting one entry comes back through the adapter as onPlayerClick, and
 * delete-all goes through a confirmation dialog.
 */
package com.ixrirel.pubg.jjs.ui.search.recent

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrirel.pubg.jjs.R
import com.ixrirel.pubg.jjs.data.model.RecentSearch
import com.ixrirel.pubg.jjs.data.source.local.db.PubgDatabase
import com.ixrirel.pubg.jjs.ui.PlayerSelectionListener
import com.ixrirel.pubg.jjs.ui.adapters.PlayerClickListener

class RecentSearchesFragment : Fragment(), PlayerClickListener, RecentSearchesContract.RecentSearchesView {
    private lateinit var mContext: Context
    private lateinit var presenter: RecentSearchesContract.RecentSearchesPresenter
    private lateinit var playerSelectionListener: PlayerSelectionListener
    private val tag: String = RecentSearchesFragment::class.java.simpleName

    override fun onAttach(context: Context) {
        super.onAttach(context)

        this.mContext = context

        // The listener is assigned only when the host implements PlayerSelectionListener;
        // showRecentSearches passes it to each new adapter.
        if (context is PlayerSelectionListener) {
            playerSelectionListener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // mContext was set in onAttach, which runs before onCreate, so it is ready here.
        val db = PubgDatabase.getDatabase(mContext)
        presenter = RecentSearchesPresenterImpl(this, db)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_recent_searches, container, false)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(requireView()) {
            findViewById<RecyclerView>(R.id.rvRecentSearches).layoutManager = LinearLayoutManager(mContext)
            // The layout manager and divider are set once per view; the adapter comes later, from
            // the presenter's result.
            findViewById<RecyclerView>(R.id.rvRecentSearches).addItemDecoration(DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL))
            findViewById<TextView>(R.id.tvDeleteAll).setOnClickListener { showDeleteAllDialog() }
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.loadRecentSearches()
    }

    override fun onPause() {
        super.onPause()
        // Clearing also disposes any delete that is still pending, so a delete started just before
        // leaving may not run.
        presenter.unsubscribe()
    }

    override fun showRecentSearches(recentSearches: List<RecentSearch>) {
        with(requireView()) {
            // A new adapter is built for each result instead of updating the old one, with this
            // fragment as the delete callback.
            findViewById<RecyclerView>(R.id.rvRecentSearches).adapter = RecentSearchAdapter(mContext, this@RecentSearchesFragment, playerSelectionListener, recentSearches)
            findViewById<TextView>(R.id.tvEmptyRecentSearches).visibility = View.GONE
            findViewById<Group>(R.id.grpRecentSearches).visibility = View.VISIBLE
            // The string resource receives the list size; for example, three stored searches pass
            // 3.
            findViewById<TextView>(R.id.tvNumber).text = mContext.getString(R.string.number_of_recent_searches, recentSearches.size)
        }
    }

    override fun showEmptyState() {
        with(requireView()) {
            findViewById<TextView>(R.id.tvEmptyRecentSearches).visibility = View.VISIBLE
            findViewById<Group>(R.id.grpRecentSearches).visibility = View.GONE
        }
    }

    // Invoked by the adapter's delete button for a single entry
    override fun onPlayerClick(playerName: String) {
        // This only requests the delete; the screen changes only when the presenter's load
        // subscription calls showRecentSearches or showEmptyState again.
        presenter.deleteRecentSearch(playerName)
    }

    private fun showDeleteAllDialog() {
        // Nothing is deleted until OK is pressed; Cancel passes a null listener, which just
        // dismisses the dialog.
        AlertDialog.Builder(mContext)
                .setTitle(R.string.delete_all)
                .setMessage(R.string.msg_confirm_remove_all)
                .setPositiveButton(android.R.string.ok) { dialogInterface, i ->
                    presenter.deleteAllRecentSearches()
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
    }
}
