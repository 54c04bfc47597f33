/*
 * Shows one player's season stats for one game mode on a two-page swipeable screen with a banner
 * ad. onCreate reads the region, season, player, mode, perspective flag, stats object and match
 * IDs from the launching intent. It maps the mode's string resource to a lowercase mode name and
 * hands everything to StatPagerAdapter. The view pager and tab layout are linked both ways, so
 * swiping moves the tab and tapping a tab moves the pager. Up navigation, from the toolbar image
 * or the home menu item, goes back.
 */
package com.ixrirel.pubg.jjs.ui.stat

import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.ixrirel.pubg.jjs.R
import com.ixrirel.pubg.jjs.api.model.players.season.GameModeStat
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.material.tabs.TabLayout

class StatActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stat)

        setupAds()

        // The !! asserts make the activity throw at start if the launcher left out the region,
        // season ID, player ID or match list; only the player name may be absent.
        val region = intent.getStringExtra("key_region")!!
        val seasonId = intent.getStringExtra("key_season_id")!!
        val playerName = intent.getStringExtra("key_player_name")
        val playerId = intent.getStringExtra("key_player_id")!!
        // The mode extra holds a string resource ID, not text, and defaults to the solo resource;
        // any ID other than duo or solo, such as a squad resource, maps to "squad".
        val statMode = intent.getIntExtra("key_stat_mode", R.string.solo)
        val gameMode = when (statMode) {
            R.string.duo -> "duo"
            R.string.solo -> "solo"
            else -> "squad"
        }
        val fpp = intent.getBooleanExtra("key_fpp", false)

        // The title reads the same resource ID again, giving the player name followed by the
        // localized mode label in parentheses.
        findViewById<TextView>(R.id.tvTitle).text = "$playerName (${getString(intent.getIntExtra("key_stat_mode", R.string.solo))})"
        findViewById<ImageView>(R.id.ivUp).setOnClickListener { onBackPressed() }

        // The cast throws if no stats parcel was passed.
        val stats = intent.getParcelableExtra("key_stats") as GameModeStat
        val matches = intent.getStringArrayExtra("key_matches")!!

        findViewById<ViewPager>(R.id.statPager).adapter = StatPagerAdapter(
            supportFragmentManager,
            playerId,
            region,
            seasonId,
            gameMode,
            stats,
            matches,
            fpp
        )
        // This listener syncs pager to tabs: a page change selects the matching tab.
        findViewById<ViewPager>(R.id.statPager).addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(findViewById<TabLayout>(R.id.tabLayout)))
        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            // This syncs tabs to pager; reselecting a tab or unselecting one does nothing.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                findViewById<ViewPager>(R.id.statPager).currentItem = tab!!.position
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Initializes the Mobile Ads SDK, builds a banner view in code and adds it to adContainer,
     * which must exist in activity_stat, before requesting an ad.
     */
    private fun setupAds() {
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000")
        val adView = AdView(this)
        adView.adSize = AdSize.BANNER
        adView.adUnitId = "ca-app-pub-0000000000000000/0000000000"
        findViewById<ConstraintLayout>(R.id.adContainer).addView(adView)

        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }
}
