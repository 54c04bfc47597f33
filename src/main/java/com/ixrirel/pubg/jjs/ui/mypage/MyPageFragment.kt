/*
 * Builds the my page screen: a ViewPager of recent searches and favorites under a TabLayout. The
 * pager's adapter is set first, then each side gets a listener that moves the other, swipes
 * selecting tabs and tab taps selecting pages.
 */
package com.ixrirel.pubg.jjs.ui.mypage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.ixrirel.pubg.jjs.R
import com.google.android.material.tabs.TabLayout

class MyPageFragment : Fragment() {
	private val TAG = MyPageFragment::class.java.simpleName
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.fragment_my_page, container, false)!!
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// childFragmentManager makes the two pages children of this fragment rather than of the
		// activity.
		requireView().findViewById<ViewPager>(R.id.myInfoPager).adapter = MyPagePagerAdapter(childFragmentManager)
		// Keep tabs and pages in sync in both directions
		requireView().findViewById<ViewPager>(R.id.myInfoPager)
				.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(requireView().findViewById(R.id.tabLayout)))
		requireView().findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
			override fun onTabSelected(tab: TabLayout.Tab?) {
				// Setting currentItem to the tab's position assumes tabs are in the same order as
				// the adapter's pages.
				requireView().findViewById<ViewPager>(R.id.myInfoPager).currentItem = tab!!.position
			}

			override fun onTabReselected(tab: TabLayout.Tab?) {}

			override fun onTabUnselected(tab: TabLayout.Tab?) {}
		})
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}
}
