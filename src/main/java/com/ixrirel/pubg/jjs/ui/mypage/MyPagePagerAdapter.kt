/*
 * Supplies the two pages of MyPageFragment's inner pager, recent searches at 0 and favorites at 1.
 */
package com.ixrirel.pubg.jjs.ui.mypage

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.ixrirel.pubg.jjs.ui.favorites.FavoritesFragment
import com.ixrirel.pubg.jjs.ui.search.recent.RecentSearchesFragment

class MyPagePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
	private val TAG = MyPagePagerAdapter::class.java.simpleName
	override fun getCount(): Int {
		return 2
	}

	override fun getItem(position: Int): Fragment {
		return when (position) {
			// Any position other than 0 yields FavoritesFragment; each getItem call builds a new
			// fragment.
			0 -> RecentSearchesFragment()
			else -> FavoritesFragment()
		}
	}
}
