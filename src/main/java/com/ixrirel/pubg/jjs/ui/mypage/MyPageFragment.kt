package com.ixrirel.pubg.jjs.ui.mypage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.ixrirel.pubg.jjs.AppResources.ViewIds
import com.ixrirel.pubg.jjs.R
import com.google.android.material.tabs.TabLayout

class MyPageFragment : Fragment() {
	private val TAG = MyPageFragment::class.java.simpleName
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.fragment_my_page, container, false)!!
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// childFragmentManager is used because these pages live inside this fragment, not the
		// activity.
		requireView().findViewById<ViewPager>(ViewIds.myInfoPager).adapter = MyPagePagerAdapter(childFragmentManager)
		// Keep tabs and pages in sync in both directions
		requireView().findViewById<ViewPager>(ViewIds.myInfoPager)
				.a(TabLayout.TabLayoutOnPageChangeListener(requireView().findViewById(ViewIds.tabLayout)))
		requireView().findViewById<TabLayout>(ViewIds.tabLayout).a(object : TabLayout.c {
			override fun c(tab: TabLayout.Tab?) {
				// Assumes the tab passed in is never null.
				requireView().findViewById<ViewPager>(ViewIds.myInfoPager).currentItem = tab!!.position
			}

			override fun a(tab: TabLayout.Tab?) {}

			override fun b(tab: TabLayout.Tab?) {}
		})
	}

	override fun g() {
		super.g()
	}
}
