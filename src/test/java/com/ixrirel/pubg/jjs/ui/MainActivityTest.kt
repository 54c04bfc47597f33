/*
 * Boots MainActivity under Robolectric and checks that its three-page ViewPager and its
 * BottomNavigationView stay in step in both directions. Selecting a menu item moves the pager, and
 * moving the pager checks the matching menu item. The database is reset after each test so rows
 * written by one test cannot change the next.
 */
package com.ixrirel.pubg.jjs.ui

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixrirel.pubg.jjs.R
import com.ixrirel.pubg.jjs.TestApi
import com.ixrirel.pubg.jjs.resetDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @After
    fun tearDown() = resetDatabase()

    @Test
    fun bottomNavigationAndPagerStayInStep() {
        TestApi.url
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.viewPager)
        val navigation = activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        // The pager has three pages, and once setup has run the ad container is expected to hold
        // exactly one child.
        assertEquals(3, pager.adapter!!.count)
        assertEquals(1, activity.findViewById<ConstraintLayout>(R.id.adContainer).childCount)

        // Menu items map to pages as search 0, maps 1, my page 2; here the menu leads and the
        // pager must follow.
        navigation.selectedItemId = R.id.action_my_page
        assertEquals(2, pager.currentItem)
        navigation.selectedItemId = R.id.action_maps
        assertEquals(1, pager.currentItem)

        // Now the pager leads, and the checked menu item must follow it.
        pager.currentItem = 0
        assertTrue(navigation.menu.findItem(R.id.action_search).isChecked)
        pager.currentItem = 2
        assertTrue(navigation.menu.findItem(R.id.action_my_page).isChecked)
    }
}
