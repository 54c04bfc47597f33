/*
 * Supplies MainActivity's three pages, search, maps and my page, in the same order as the bottom
 * navigation items.
 */
package com.ixrirel.pubg.jjs.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.ixrirel.pubg.jjs.ui.maps.MapsFragment
import com.ixrirel.pubg.jjs.ui.mypage.MyPageFragment
import com.ixrirel.pubg.jjs.ui.recentsearch.SearchFragment

class MainPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
	/**
	 * Kept in a field so position 0 returns this one instance and MainActivity can reach it.
	 */
	val searchFragment = SearchFragment()
	override fun getCount(): Int {
		return 3
	}

	override fun getItem(position: Int): Fragment {
		return when (position) {
			0 -> searchFragment
			1 -> MapsFragment()
			else -> MyPageFragment()
		}
	}
}
