/*
 * Hosts a three-page ViewPager under a bottom navigation bar, with a banner ad in its own
 * container. Tapping a navigation item moves the pager to that item's page, and a page change
 * checks the matching menu item, so the two stay aligned whichever side moves first. As
 * PlayerSelectionListener it takes a player name chosen elsewhere, scrolls to the search page and
 * hands the name to the search fragment kept by MainPagerAdapter.
 */
package com.ixrirel.pubg.jjs.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.ixrirel.pubg.jjs.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.material.bottomnavigation.BottomNavigationView

class MainActivity : AppCompatActivity(), PlayerSelectionListener {
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_main)
		setupAds()
		// The adapter must stay a MainPagerAdapter, because onPlayerSelected casts it back to
		// reach searchFragment.
		findViewById<ViewPager>(R.id.viewPager).adapter = MainPagerAdapter(supportFragmentManager)
		findViewById<BottomNavigationView>(R.id.bottomNavigation).setOnNavigationItemSelectedListener {
			when (it.itemId) {
				R.id.action_search -> {
					findViewById<ViewPager>(R.id.viewPager).currentItem = 0
					return@setOnNavigationItemSelectedListener true
				}
				R.id.action_maps -> {
					findViewById<ViewPager>(R.id.viewPager).currentItem = 1
					return@setOnNavigationItemSelectedListener true
				}
				R.id.action_my_page -> {
					findViewById<ViewPager>(R.id.viewPager).currentItem = 2
					return@setOnNavigationItemSelectedListener true
				}
			}
			// Returning false for any other item id leaves the current selection as it was.
			return@setOnNavigationItemSelectedListener false
		}
		// Keep the bottom navigation selection in sync with the visible page
		findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
			override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
			}

			override fun onPageSelected(position: Int) {
				// The page index is used directly as a menu index, so menu order must match pager
				// order.
				findViewById<BottomNavigationView>(R.id.bottomNavigation).menu.getItem(position).isChecked = true
			}

			override fun onPageScrollStateChanged(state: Int) {
			}
		})
	}

	override fun onPlayerSelected(playerName: String) {
		// Scrolling happens before the name is passed on, so the search page is the one showing
		// when it receives the name.
		findViewById<ViewPager>(R.id.viewPager).setCurrentItem(0, true)
		val adapter = findViewById<ViewPager>(R.id.viewPager).adapter as MainPagerAdapter
		adapter.searchFragment.setPlayerName(playerName)
	}

	private fun setupAds() {
		// The ads SDK is initialized before the AdView is built, added to adContainer and asked to
		// load.
		MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000")
		val adView = AdView(this)
		adView.adSize = AdSize.BANNER
		adView.adUnitId = "ca-app-pub-0000000000000000/0000000000"
		findViewById<ConstraintLayout>(R.id.adContainer).addView(adView)
		adView.loadAd(AdRequest.Builder().build())
	}
}
