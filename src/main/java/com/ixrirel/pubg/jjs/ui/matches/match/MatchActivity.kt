/*
 * Shows one match for one player as two pages, match stats and the list of rosters, kept in step
 * with a tab bar, above a banner ad. The match and the player id come from the intent, and the
 * player's own roster is looked up from them. Both are handed to the two fragments through a
 * shared argument Bundle. Clicking a roster in the roster list calls back into onRosterClick,
 * which turns to the stats page and shows that roster.
 */
package com.ixrirel.pubg.jjs.ui.matches.match

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.ixrirel.pubg.jjs.R
import com.ixrirel.pubg.jjs.data.model.Match
import com.ixrirel.pubg.jjs.data.model.Roster
import com.ixrirel.pubg.jjs.ui.adapters.RosterClickListener
import com.ixrirel.pubg.jjs.ui.matches.match.roster.RostersFragment
import com.ixrirel.pubg.jjs.ui.matches.match.stats.MatchStatsFragment
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.material.tabs.TabLayout

class MatchActivity : AppCompatActivity(), RosterClickListener {
    /**
     * A var so that onCreate can swap in the stats fragment restored by the fragment manager.
     */
    private var matchStatFragment = MatchStatsFragment()
    private val rostersFragment = RostersFragment()

    private lateinit var mMatch: Match
    private lateinit var mPlayerId: String
    private lateinit var mRosterAsMe: Roster

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a recreation the pager shows the stats fragment that the fragment manager restored.
        supportFragmentManager.fragments.filterIsInstance<MatchStatsFragment>().firstOrNull()?.let { matchStatFragment = it }
        setContentView(R.layout.activity_match)
        setupAds()

        // These three lookups must run before setupFragments, which reads all of them.
        mPlayerId = intent.getStringExtra("key_player_id")
        mMatch = intent.getParcelableExtra<Match>("key_match")
        mRosterAsMe = findRoster(mPlayerId, mMatch)

        setupFragments()

        findViewById<ImageView>(R.id.ivUp).setOnClickListener { onBackPressed() }

        findViewById<ViewPager>(R.id.matchPager).adapter = MatchPagerAdapter(supportFragmentManager, matchStatFragment, rostersFragment)
        // Tabs and pager listen to each other: swiping updates the selected tab, and selecting a
        // tab moves the pager.
        findViewById<ViewPager>(R.id.matchPager).addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(findViewById<TabLayout>(R.id.tabLayout)))
        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(p0: TabLayout.Tab?) {
            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                findViewById<ViewPager>(R.id.matchPager).currentItem = tab!!.position
            }
        })
    }

    /**
     * The match must hold a roster with this player id; if none matches, the !! throws.
     */
    private fun findRoster(playerId: String, match: Match): Roster
            = match.rosterList.find { it.playerId == playerId }!!

    /**
     * Both fragments get the same Bundle holding the match and this player's roster, and this runs
     * before the pager adapter is set.
     */
    private fun setupFragments() {
        findViewById<TextView>(R.id.tvTitle).text = "${mMatch.mapName} - ${mMatch.createdAt}"

        val bundle = Bundle()
        bundle.putParcelable("key_match", mMatch)
        bundle.putParcelable("key_roster", mRosterAsMe)
        rostersFragment.arguments = bundle
        matchStatFragment.arguments = bundle
    }

    /**
     * Switches to the stats page, index 0 in MatchPagerAdapter. For this player's own roster,
     * myRoster is null; otherwise this player's roster is passed alongside for comparison.
     */
    override fun onRosterClick(roster: Roster) {
        findViewById<ViewPager>(R.id.matchPager).currentItem = 0
        if(roster.playerId == mPlayerId) matchStatFragment.showMatchStats(playerRoster = roster, myRoster = null, match = mMatch)
        else matchStatFragment.showMatchStats(playerRoster = roster, myRoster = mRosterAsMe, match = mMatch)
    }

    /**
     * Creates a banner AdView in code, adds it to adContainer and requests an ad for it.
     */
    private fun setupAds() {
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        val adView = AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        findViewById<ConstraintLayout>(R.id.adContainer).addView(adView);
        adView.loadAd(AdRequest.Builder().build());
    }
}
