/*
 * Hosts the favorite players screen: it builds the presenter over the app database, fills the list
 * through FavoritePlayersAdapter and switches between the list group and an empty message as the
 * presenter reports. Loading follows the fragment's visibility: onResume starts a load and onPause
 * clears the presenter's subscriptions. The host activity, when it implements
 * PlayerSelectionListener, receives row taps. Delete taps come back to this fragment as
 * onPlayerClick and are passed on to the presenter.
 */
package com.ixrirel.pubg.jjs.ui.favorites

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
import com.ixrirel.pubg.jjs.data.model.FavoritePlayer
import com.ixrirel.pubg.jjs.data.source.local.db.PubgDatabase
import com.ixrirel.pubg.jjs.ui.PlayerSelectionListener
import com.ixrirel.pubg.jjs.ui.adapters.PlayerClickListener

class FavoritesFragment : Fragment(), PlayerClickListener, FavoritesContract.FavoritesView {
    private lateinit var mContext: Context
    private lateinit var mPresenter: FavoritesContract.FavoritesPresenter
    private lateinit var mPlayerSelectionListener: PlayerSelectionListener

    private val TAG = FavoritesFragment::class.java.simpleName

    override fun onAttach(context: Context) {
        super.onAttach(context)

        mContext = context
        // The listener field is set only when the host implements PlayerSelectionListener, and
        // onViewCreated then hands that field to the adapter.
        if (mContext is PlayerSelectionListener) mPlayerSelectionListener = mContext as PlayerSelectionListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This depends on onAttach having run first, since mContext is set there.
        mPresenter = FavoritesPresenterImpl(this, PubgDatabase.getDatabase(mContext))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_favorite_players, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.rvFavoritePlayers).run {
            layoutManager = LinearLayoutManager(mContext)
            addItemDecoration(DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL))

            // The adapter is created once per view with no items. showFavoritePlayers later finds
            // it through this RecyclerView and casts it back to fill it.
            adapter = FavoritePlayersAdapter(mContext, this@FavoritesFragment, mPlayerSelectionListener)
        }
        requireView().findViewById<TextView>(R.id.tvDeleteAll).setOnClickListener { showDeleteAllDialog() }
    }

    override fun onResume() {
        super.onResume()

        // Each resume starts a new query, and the matching unsubscribe in onPause clears it so no
        // results arrive while the fragment is paused.
        mPresenter.loadFavoritePlayers()
    }

    override fun onPause() {
        super.onPause()

        mPresenter.unsubscribe()
    }

    override fun showFavoritePlayers(favoritePlayers: List<FavoritePlayer>) {
        requireView().findViewById<RecyclerView>(R.id.rvFavoritePlayers).run {
            (adapter as FavoritePlayersAdapter).setFavoritePlayers(favoritePlayers)
        }
        // The empty message and the list group are toggled together, so exactly one of them is
        // visible after each report.
        requireView().findViewById<TextView>(R.id.tvEmptyFavoritePlayers).visibility = View.GONE
        requireView().findViewById<Group>(R.id.grpFavorites).visibility = View.VISIBLE
        // The count comes from the list just shown. For example, three players produce the
        // formatted string with 3.
        requireView().findViewById<TextView>(R.id.tvNumber).text = mContext.getString(R.string.number_of_favorite_players, favoritePlayers.size)
    }

    override fun showEmptyState() {
        requireView().findViewById<TextView>(R.id.tvEmptyFavoritePlayers).visibility = View.VISIBLE
        requireView().findViewById<Group>(R.id.grpFavorites).visibility = View.GONE
    }

    /**
     * The adapter's delete icon sends the player's id here.
     */
    override fun onPlayerClick(id: String) {
        mPresenter.deleteFavoritePlayer(id)
    }

    /**
     * Everything is deleted only after the user confirms with OK, and Cancel closes the dialog
     * without any call.
     */
    private fun showDeleteAllDialog() {
        AlertDialog.Builder(mContext)
            .setTitle(R.string.delete_all)
            .setMessage(R.string.msg_confirm_remove_all)
            .setPositiveButton(android.R.string.ok) { _, _ -> mPresenter.deleteAllFavoritePlayers() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
