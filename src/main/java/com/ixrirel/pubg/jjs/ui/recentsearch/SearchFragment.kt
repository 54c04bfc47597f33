/*
 * Player-search screen that acts as the view side of a presenter and shows the stats of the player
 * that was found. onViewCreated reads the platform from the presenter and asks it for seasons and
 * recent searches. The presenter answers through the overridden View callbacks: showSeasons stores
 * a season id, and showPlayerSeason stores the result and places a stat fragment in the child
 * container. A search starts from the keyboard action, a season pick or setPlayerName, and only
 * once a season id exists. The favorite checkbox and the matches button read playerSeason, so they
 * work only after a search has succeeded.
 */
package com.ixrirel.pubg.jjs.ui.recentsearch

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.ixrirel.pubg.jjs.R
import com.ixrirel.pubg.jjs.analytics.Analytics
import com.ixrirel.pubg.jjs.api.PubgService
import com.ixrirel.pubg.jjs.data.model.PlayerSeason
import com.ixrirel.pubg.jjs.data.model.Season
import com.ixrirel.pubg.jjs.data.source.PubgDataRepository
import com.ixrirel.pubg.jjs.data.source.firestore.FirestorePlayerSource
import com.ixrirel.pubg.jjs.data.source.firestore.FirestoreSeasonSource
import com.ixrirel.pubg.jjs.data.source.local.db.PubgDatabase
import com.ixrirel.pubg.jjs.ui.adapters.PlayerClickListener
import com.ixrirel.pubg.jjs.ui.matches.MatchesActivity
import com.ixrirel.pubg.jjs.ui.playerstat.PlayerStatFragment
import com.google.android.material.snackbar.Snackbar
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.selector

class SearchFragment : Fragment(), PlayerClickListener, RecentSearchContract.View, AnkoLogger {

    /**
     * Built on first access, which is presenter.getPlatform() in onViewCreated, so context must be
     * attached by then or context!! throws. Being lazy, one presenter serves this fragment
     * instance across view recreations, including after unsubscribe in onDestroyView.
     */
    private val presenter: RecentSearchContract.Presenter by lazy {
        val pubgDatabase = PubgDatabase.getDatabase(context!!)
        val recentSearchDao = pubgDatabase.getRecentSearchDao()
        val favoritePlayerDao = pubgDatabase.getFavoritePlayerDao()
        val sp = context!!.getSharedPreferences("pubg_pref", Context.MODE_PRIVATE)
        val seasonDao = pubgDatabase.getSeasonDao()
        val firebaseDataSource = FirestoreSeasonSource()
        val playerDao = pubgDatabase.getPlayerDao()
        val playerSeasonDao = pubgDatabase.getPlayerSeasonDao()
        val firestoreDataSource = FirestorePlayerSource()
        val pubgService = PubgService.create()
        val analytics = Analytics.getInstance()
        val pubgRepository = PubgDataRepository(
            sp, seasonDao, firebaseDataSource, playerDao, playerSeasonDao,
            firestoreDataSource, pubgService, analytics
        )

        SearchPresenter(context!!, this, recentSearchDao, favoritePlayerDao, pubgRepository)
    }
    /**
     * Set in onViewCreated from the presenter and replaced by the platform dialog.
     */
    private lateinit var platform: String
    /**
     * Assigned only by showSeasons or the season dialog; searchPlayer checks isInitialized so a
     * search before seasons arrive does not throw.
     */
    private lateinit var seasonId: String
    /**
     * Assigned in showPlayerSeason; the favorite and matches listeners read it and throw
     * UninitializedPropertyAccessException if used before then.
     */
    private lateinit var playerSeason: PlayerSeason

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_search, container, false)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireView() inside bindClickListeners works here because the view returned by
        // onCreateView is already attached to the fragment.
        bindClickListeners()

        // Initialize
        platform = presenter.getPlatform()
        requireView().findViewById<TextView>(R.id.btnPlatform).text =
            getString(R.string.platform_args, platform)   // button value
        // The seasons come back through showSeasons, which sets seasonId and makes searches
        // possible.
        presenter.loadSeasons(platform)
        // Subscribes to the recent-search list while the view lives; onDestroyView drops it again.
        presenter.loadRecentSearches()
    }

    //Search an existing player
    private fun searchPlayer(): Boolean {
        // An empty name, or no season loaded yet, returns false, so the IME action is not consumed
        // and no search starts.
        return if (TextUtils.isEmpty(requireView().findViewById<AutoCompleteTextView>(R.id.actvPlayerName).text.toString()) || !this::seasonId.isInitialized) {
            false
        } else {
            // The presenter's Boolean becomes the editor listener's return value, i.e. whether the
            // IME action counts as handled.
            presenter.searchPlayer(
                platform,
                seasonId,
                requireView().findViewById<AutoCompleteTextView>(R.id.actvPlayerName).text.toString()
            )
        }
    }

    private fun bindClickListeners() {
        requireView().findViewById<TextView>(R.id.btnPlatform).setOnClickListener {
            showPlatformDialog()
        }

        // Only IME_ACTION_SEARCH starts a search; every other action returns false so the default
        // editor handling still runs.
        requireView().findViewById<AutoCompleteTextView>(R.id.actvPlayerName).setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH ->
                    searchPlayer()
                else -> false
            }
        }

        // workaround to show list when view is clicked
        requireView().findViewById<AutoCompleteTextView>(R.id.actvPlayerName).setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                // Each ACTION_DOWN toggles the recent-search dropdown, opening it if closed and
                // closing it if open.
                if (requireView().findViewById<AutoCompleteTextView>(R.id.actvPlayerName).isPopupShowing) {
                    requireView().findViewById<AutoCompleteTextView>(R.id.actvPlayerName).dismissDropDown()
                } else
                    requireView().findViewById<AutoCompleteTextView>(R.id.actvPlayerName).showDropDown()
            }
            // Returning false lets the field still take the touch, so focus and cursor placement
            // work as usual.
            false
        }
    }

    private fun showPlatformDialog() {
        val platforms = resources.getStringArray(R.array.platforms)
        // After a pick, seasonId keeps the previous platform's value until showSeasons replaces it
        // with the reloaded list.
        requireActivity().selector(getString(R.string.platform), platforms.toList()) { _, position ->
            requireView().findViewById<TextView>(R.id.btnPlatform).text = getString(R.string.platform_args, platforms[position]) // update text button value
            platform = platforms[position] // update platform value
            presenter.loadSeasons(platform)
        }
    }

    private fun buildSeasonDialog(seasons: List<Season>) {
        // Picking a season searches right away with the current name; an empty name makes
        // searchPlayer return without searching.
        requireActivity().selector(getString(R.string.season), seasons.map { it.name }) { _, position ->
            requireView().findViewById<TextView>(R.id.btnSeason).text = seasons[position].name
            seasonId = seasons[position].id
            searchPlayer()
        }
    }

    override fun showSeasons(seasonList: List<Season>) {
        // first() throws NoSuchElementException on an empty list, so this callback needs at least
        // one season.
        seasonId = seasonList.first().id
        requireView().findViewById<TextView>(R.id.btnSeason).text = seasonList.first().name
        // The listener is replaced on every call, so the season dialog always offers the latest
        // list.
        requireView().findViewById<TextView>(R.id.btnSeason).setOnClickListener { buildSeasonDialog(seasonList) }
    }

    /**
     * The adapter's click callback removes the entry from recent searches rather than selecting
     * it.
     */
    override fun onPlayerClick(recentSearch: String) {
        presenter.removeRecentSearch(recentSearch)
    }

    override fun showProgress(show: Boolean) {
        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility =
            if (show) View.VISIBLE else View.GONE
    }

    /**
     * The same visibility applies to both the error title and the capitalization message, and
     * errMsg is written even when they are hidden.
     */
    override fun enableError(visibility: Int, errMsg: String) {
        requireView().findViewById<TextView>(R.id.tvErrTitle).visibility = visibility
        requireView().findViewById<TextView>(R.id.tvMsgCapitalization).visibility = visibility
        requireView().findViewById<TextView>(R.id.tvErrTitle).text = errMsg
    }

    override fun showStats(show: Boolean) {
        requireView().findViewById<FrameLayout>(R.id.statContainer).visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun hideKeyboard() {
        requireView().findViewById<AutoCompleteTextView>(R.id.actvPlayerName).dismissDropDown()
        requireView().findViewById<AutoCompleteTextView>(R.id.actvPlayerName).clearFocus()
        // hide the soft keyboard, using a throwaway view when nothing has focus
        val currentFocus = activity!!.currentFocus ?: View(activity)
        val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(currentFocus.windowToken, 0)
    }

    override fun showFavoriteCheckBox(show: Boolean) {
        // INVISIBLE keeps the checkbox's space in the layout, so hiding it does not shift the
        // neighbouring views.
        requireView().findViewById<CheckBox>(R.id.chkFavorite).visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    override fun showFavoritePlayer(isFavorite: Boolean) {
        requireView().findViewById<CheckBox>(R.id.chkFavorite).isChecked = isFavorite
        // The click runs after the box has already toggled, so checked means save. Unchecked means
        // the user wants removal, which first asks for confirmation.
        requireView().findViewById<CheckBox>(R.id.chkFavorite).setOnClickListener {
            if (requireView().findViewById<CheckBox>(R.id.chkFavorite).isChecked) {
                presenter.saveFavoritePlayer(playerSeason.id, requireView().findViewById<AutoCompleteTextView>(R.id.actvPlayerName).text.toString())
            } else {
                AlertDialog.Builder(context!!)
                    .setTitle(R.string.remove_favorite)
                    .setMessage(getString(R.string.msg_confirm_remove_favorite, requireView().findViewById<AutoCompleteTextView>(R.id.actvPlayerName).text.toString()))
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        presenter.deleteFavoritePlayer(playerSeason.id)
                    }
                    .setNegativeButton(android.R.string.cancel) { _, _ ->
                        requireView().findViewById<CheckBox>(R.id.chkFavorite).isChecked = true
                    }
                    .setOnCancelListener {
                        requireView().findViewById<CheckBox>(R.id.chkFavorite).isChecked = true
                    }
                    .show()
            }
        }
    }

    override fun showFavoriteRemoved() {
        // Unchecks the box here as well, since removal may start outside the checkbox click.
        requireView().findViewById<CheckBox>(R.id.chkFavorite).isChecked = false
        Snackbar.make(requireView().findViewById<AutoCompleteTextView>(R.id.actvPlayerName), R.string.msg_favorite_removed, Snackbar.LENGTH_SHORT).show()
    }

    override fun showPlayerSeason(playerSeason: PlayerSeason) {
        showProgress(false)
        showStats(true)
        requireView().findViewById<TextView>(R.id.tvMsgCapitalization).visibility = View.GONE

        this.playerSeason = playerSeason

        // Uses the id stored on the line above, so the checkbox state belongs to the player now
        // shown.
        presenter.loadFavoritePlayer(this.playerSeason.id)

        val playerStatFragment = PlayerStatFragment()
        val bundle = Bundle()
        // These keys are what PlayerStatFragment receives as its arguments; the name is taken from
        // the text field as typed.
        bundle.putString("key_player_id", this.playerSeason.id)
        bundle.putString("key_player_name", requireView().findViewById<AutoCompleteTextView>(R.id.actvPlayerName).text.toString())
        bundle.putParcelable("key_player_season", playerSeason)
        playerStatFragment.arguments = bundle

        // replace with addToBackStack(null) adds one child back-stack entry per successful search,
        // so Back steps through earlier results.
        childFragmentManager
            .beginTransaction()
            .replace(R.id.statContainer, playerStatFragment)
            .addToBackStack(null)
            .commit()

    }

    override fun showFavoriteSaved() {
        Snackbar.make(requireView().findViewById<AutoCompleteTextView>(R.id.actvPlayerName), R.string.msg_favorite_saved, Snackbar.LENGTH_SHORT).show()
    }
    override fun showRecentSearches(recentSearches: List<String>) {
        // A new adapter is made on each update over a mutable copy of the list, with this fragment
        // as its click listener.
        val recentSearchAdapter = RecentSearchAdapter(context!!, R.layout.dropdown_item_recent_search, recentSearches.toMutableList(), this)

        // The safe call skips an update that arrives after the view is gone, whereas the
        // requireView() callbacks would throw in that case.
        view?.findViewById<AutoCompleteTextView>(R.id.actvPlayerName)?.setAdapter(recentSearchAdapter)
    }

    override fun enableBtnMatches(visibility: Int, playerId: String, region: String, seasonId: String) {
        requireView().findViewById<TextView>(R.id.btnRecentMatches).visibility = visibility
        requireView().findViewById<TextView>(R.id.btnRecentMatches).setOnClickListener {
            // The intent carries the stored playerSeason under "key_player_season"; playerId,
            // region and the seasonId parameter are not read here.
            startActivity(Intent(context!!, MatchesActivity::class.java).putExtra("key_player_season", playerSeason)
            )
        }
    }

    /**
     * Can be called from outside the fragment, but only while its view exists; it fills the field
     * and searches with the current platform and season.
     */
    fun setPlayerName(playerName: String) {
        requireView().findViewById<AutoCompleteTextView>(R.id.actvPlayerName).setText(playerName)
        searchPlayer()
    }

    override fun onDestroyView() {
        // Runs after super, so the presenter is unsubscribed once the view has been torn down.
        super.onDestroyView()
        // Drops pending work with the view, so a search or season load goes on while the app is in
        // the background.
        presenter.unsubscribe()
    }

}
