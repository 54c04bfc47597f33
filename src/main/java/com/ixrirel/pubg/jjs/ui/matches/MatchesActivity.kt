/*
 * Lists the matches of the PlayerSeason passed under "key_player_season". A presenter is created
 * here, and it reports back through MatchesView. It calls showMatch for each match,
 * setLoadingVisibility when loading changes, and showError on failure. While loading, the
 * adapter's list ends with a null entry used as a placeholder row. Each new match replaces that
 * entry, the list is re-sorted newest first, and the null is added back. When loading is hidden,
 * the null is removed and the final count is shown. Tapping a row logs an analytics event and
 * opens MatchActivity.
 */
package com.ixrirel.pubg.jjs.ui.matches

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrirel.pubg.jjs.R
import com.ixrirel.pubg.jjs.analytics.Analytics
import com.ixrirel.pubg.jjs.api.PubgService
import com.ixrirel.pubg.jjs.converter.getLastIdSegment
import com.ixrirel.pubg.jjs.data.model.Match
import com.ixrirel.pubg.jjs.data.model.PlayerSeason
import com.ixrirel.pubg.jjs.ui.adapters.MatchClickListener
import com.ixrirel.pubg.jjs.ui.matches.match.MatchActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

class MatchesActivity : AppCompatActivity(),
        MatchClickListener, MatchesContract.MatchesView {

    private val TAG = MatchesActivity::class.java.simpleName
    private val analytics = Analytics.getInstance()

    private lateinit var presenter: MatchesContract.MatchesPresenter
    private lateinit var adapter: MatchesAdapter
    private lateinit var prefs: SharedPreferences

    /**
     * Both are set in onMatchClick just before openMatchDetails reads them.
     */
    private lateinit var playerId: String
    private lateinit var match: Match

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_matches)
        setupAds()

        prefs = getSharedPreferences("key_ad", Context.MODE_PRIVATE)

        presenter = MatchesPresenterImpl(this,
                PubgService.create(), Analytics.getInstance())
        // The cast throws if the extra is missing.
        val playerSeason = intent.getParcelableExtra("key_player_season") as PlayerSeason

        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        // The title is the season label followed by the last segment of the season id.
        tvTitle.text = "${getString(R.string.season)} ${getLastIdSegment(playerSeason.seasonId)}"

        val ivUp = findViewById<ImageView>(R.id.ivUp)
        ivUp.setOnClickListener { onBackPressed() }

        presenter.loadMatches(playerSeason)

        adapter = MatchesAdapter(this, playerSeason.id, this)
        findViewById<RecyclerView>(R.id.rvMatches).apply {
            layoutManager = LinearLayoutManager(this@MatchesActivity)
            adapter = this@MatchesActivity.adapter
            addItemDecoration(DividerItemDecoration(this@MatchesActivity, DividerItemDecoration.VERTICAL))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    override fun showMatch(match: Match) {
        // Drops the placeholder first, so itemCount counts only matches. For example, [m1, m2,
        // null] becomes [m1, m2, m3], and the text shows 3.
        adapter.matches.remove(null)
        adapter.matches.add(match)
        findViewById<TextView>(R.id.tvLoading).text = getString(R.string.loading_matches, adapter.itemCount)

        adapter.apply {
            if (matches.size > 1)
                matches.sortWith(MatchDateComparator())
            // Added after sorting so the placeholder always stays last.
            matches.add(null)
            notifyDataSetChanged()
        }
    }

    /**
     * Hides the list and shows the empty-matches message instead.
     */
    override fun showError() {
        findViewById<RecyclerView>(R.id.rvMatches).visibility = View.GONE
        findViewById<TextView>(R.id.tvEmptyMatches).visibility = View.VISIBLE
    }

    override fun setLoadingVisibility(visibility: Int) {
        findViewById<ProgressBar>(R.id.progressBar).visibility = visibility
        // Removing the null makes itemCount equal to its old index. For example, [m1, m2, null]
        // gives 2, the position reported as removed.
        if (visibility == View.GONE) {
            adapter.matches.remove(null)
            adapter.notifyItemRemoved(adapter.itemCount)
            findViewById<TextView>(R.id.tvLoading).text = getString(R.string.match_found, adapter.itemCount)
        }
    }

    override fun onMatchClick(match: Match, playerId: String) {
        this.match = match
        this.playerId = playerId
        openMatchDetails()
    }

    private fun setupAds() {
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000")
        val adView = AdView(this)
        adView.setAdSize(AdSize.BANNER)
        adView.adUnitId = "ca-app-pub-0000000000000000/0000000000"
        findViewById<ConstraintLayout>(R.id.adContainer).addView(adView)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

    private fun openMatchDetails() {
        // Logs the match's season id before MatchActivity is started with the match and player id.
        analytics.logEvent("event_match", "key_season_id", match.seasonId)

        startActivity(Intent(this, MatchActivity::class.java)
                .putExtra("key_match", match).putExtra("key_player_id", playerId))
    }

    // Orders matches by creation time, newest first.
    class MatchDateComparator : Comparator<Match?> {
        /**
         * The arguments are swapped, which gives descending order. If o1 is newer, the result is
         * negative, so o1 comes first. compareValues ranks null below any value, so a missing
         * createdAt sorts last.
         */
        override fun compare(o1: Match?, o2: Match?): Int = compareValues(o2?.createdAt, o1?.createdAt)
    }
}
