/*
 * Tests the My page tab, which has its own TabLayout and pager: recent searches on tab 0 and
 * favourite players on tab 1. Every test starts from the same seeded rows, with the page opened
 * from the bottom navigation. The list, page, row and text helpers find views by id and by shown
 * name. One test checks ordering, counts and single deletes, and checks that tapping a name moves
 * the main pager to Search and loads that player's stats. The other checks that delete-all clears
 * a list only when the positive button is pressed.
 */
package com.ixrirel.pubg.jjs.ui.mypage

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.ixrirel.pubg.jjs.R
import com.ixrirel.pubg.jjs.TestApi
import com.ixrirel.pubg.jjs.awaitUntil
import com.ixrirel.pubg.jjs.io
import com.ixrirel.pubg.jjs.converter.StatsFormatter
import com.ixrirel.pubg.jjs.data.model.FavoritePlayer
import com.ixrirel.pubg.jjs.data.model.Player
import com.ixrirel.pubg.jjs.data.model.RecentSearch
import com.ixrirel.pubg.jjs.data.source.local.db.PubgDatabase
import com.ixrirel.pubg.jjs.resetDatabase
import com.ixrirel.pubg.jjs.ui.MainActivity
import com.ixrirel.pubg.jjs.ui.MainPagerAdapter
import com.ixrirel.pubg.jjs.ui.playerstat.PlayerStatFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MyPageTest {
    private val alpha = "account.7f3a9c1e5b2d4f60a8e1c3b5d7f90a21"
    private val bravo = "account.2c8e4a6f1d3b5c7e9a0b2d4f6e8c1a35"
    private val charlie = "account.9d1b3f5a7c9e2b4d6f8a0c1e3b5d7f48"
    /**
     * Base time in milliseconds for the seeded recent searches.
     */
    private val t = 1_700_000_000_000L
    private lateinit var main: MainActivity

    /** Seeds three recent searches (Alpha oldest) and two favourites through the app's DAOs, then opens My page. */
    @Before
    fun setUp() {
        TestApi.url
        val db = PubgDatabase.getDatabase(RuntimeEnvironment.getApplication())
        io {
            // Alpha is saved at t, Bravo at t + 60 000 and Charlie at t + 120 000, so Charlie is
            // the newest.
            listOf("Alpha", "Bravo", "Charlie").forEachIndexed { i, name -> db.getRecentSearchDao().insert(RecentSearch(name, t + i * 60_000)) }
            listOf(alpha to "Alpha", bravo to "Bravo").forEach { (id, name) ->
                db.getPlayerDao().insert(Player(id, name, "steam", "TPP"))
                db.getFavoritePlayerDao().insert(FavoritePlayer(id, name))
            }
        }
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.action_my_page
        // Waits until the favourites RecyclerView is in the view tree before any test looks up My
        // page views.
        awaitUntil { main.findViewById<View>(R.id.rvFavoritePlayers) != null }
    }

    @After
    fun tearDown() = resetDatabase()

    private fun list(id: Int) = main.findViewById<RecyclerView>(id)
    /**
     * The list's parent is taken as the page, where tvNumber, tvDeleteAll and the empty text are
     * looked up.
     */
    private fun page(id: Int) = list(id).parent as View
    /**
     * Reads only the attached children, so it sees the rows that are laid out rather than every
     * adapter item.
     */
    private fun RecyclerView.texts(id: Int) = (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }
    /**
     * Throws NoSuchElementException when no attached row shows that name.
     */
    private fun RecyclerView.row(id: Int, name: String) = (0 until childCount).map { getChildAt(it) }
            .first { it.findViewById<TextView>(id).text.toString() == name }
    private fun text(page: View, id: Int) = page.findViewById<TextView>(id).text.toString()
    /**
     * Fails at once when the latest dialog is not showing.
     */
    private fun dialog() = (ShadowDialog.getLatestDialog() as AlertDialog).also { assertTrue(it.isShowing) }
    private fun tab(position: Int) = main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(position)!!.select()

    /** Waits until the Search page shows the stats of the player with this id. */
    private fun awaitStatsOf(playerId: String) {
        val search = (main.findViewById<ViewPager>(R.id.viewPager).adapter as MainPagerAdapter).searchFragment
        awaitUntil { (search.childFragmentManager.findFragmentById(R.id.statContainer) as? PlayerStatFragment)
                ?.arguments?.getString("key_player_id") == playerId }
        // Page 0 of the main pager is Search, so this also checks that the tap switched pages.
        assertEquals(0, main.findViewById<ViewPager>(R.id.viewPager).currentItem)
    }

    @Test
    fun myPageListsDeletesAndSearchesRecentAndFavouritePlayers() {
        val tabs = main.findViewById<TabLayout>(R.id.tabLayout)
        val pager = main.findViewById<ViewPager>(R.id.myInfoPager)
        tab(1)
        assertEquals(1, pager.currentItem)
        // Moving the pager by hand must select the matching tab too.
        pager.currentItem = 0
        assertEquals(0, tabs.selectedTabPosition)

        val recent = list(R.id.rvRecentSearches)
        awaitUntil { recent.childCount == 3 }
        assertEquals(listOf("Charlie", "Bravo", "Alpha"), recent.texts(R.id.tvRecentSearch))
        // Times go through the app's own StatsFormatter, so the test does not fix a format. Newest
        // first gives offsets of 2, 1 and 0 minutes.
        assertEquals(listOf(2, 1, 0).map { StatsFormatter.formatDateTime(t + it * 60_000) }, recent.texts(R.id.tvSearchedAt))
        assertEquals("Recent searches: 3", text(page(R.id.rvRecentSearches), R.id.tvNumber))
        // Deleting one row must update both the list and the count text.
        recent.row(R.id.tvRecentSearch, "Bravo").findViewById<View>(R.id.ivDelete).performClick()
        awaitUntil { recent.childCount == 2 }
        assertEquals(listOf("Charlie", "Alpha"), recent.texts(R.id.tvRecentSearch))
        assertEquals("Recent searches: 2", text(page(R.id.rvRecentSearches), R.id.tvNumber))

        tab(1)
        val favourites = list(R.id.rvFavoritePlayers)
        awaitUntil { favourites.childCount == 2 }
        assertEquals(listOf("Alpha", "Bravo"), favourites.texts(R.id.tvFavoritePlayer))
        assertEquals("Favourites: 2", text(page(R.id.rvFavoritePlayers), R.id.tvNumber))
        favourites.row(R.id.tvFavoritePlayer, "Alpha").findViewById<View>(R.id.ivDelete).performClick()
        awaitUntil { favourites.childCount == 1 }
        assertEquals("Favourites: 1", text(page(R.id.rvFavoritePlayers), R.id.tvNumber))

        // A tapped name is searched once the Search page has its season.
        awaitUntil { main.findViewById<TextView>(R.id.btnSeason).text == "2026-12" }
        // Tapping a favourite's row starts a search for that player.
        favourites.row(R.id.tvFavoritePlayer, "Bravo").performClick()
        awaitStatsOf(bravo)

        // The tap left the app on Search, so My page is reselected and its recent tab chosen
        // before Charlie is tapped.
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.action_my_page
        tab(0)
        // Waits until Charlie's row is shown again before clicking it.
        awaitUntil { list(R.id.rvRecentSearches).texts(R.id.tvRecentSearch).contains("Charlie") }
        list(R.id.rvRecentSearches).row(R.id.tvRecentSearch, "Charlie").performClick()
        awaitStatsOf(charlie)
    }

    @Test
    fun deleteAllEmptiesTheListOnlyAfterOk() {
        // Each triple holds the tab position, the list id and that page's empty-text id.
        for ((tab, listId, emptyId) in listOf(Triple(0, R.id.rvRecentSearches, R.id.tvEmptyRecentSearches),
                Triple(1, R.id.rvFavoritePlayers, R.id.tvEmptyFavoritePlayers))) {
            tab(tab)
            val page = page(listId)
            awaitUntil { list(listId).childCount > 0 }
            page.findViewById<View>(R.id.tvDeleteAll).performClick()
            // Cancel comes first. Idling the main looper runs whatever the click posted, so the
            // visible list shows nothing was deleted.
            dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(View.VISIBLE, list(listId).visibility)
            page.findViewById<View>(R.id.tvDeleteAll).performClick()
            // OK deletes everything, after which the list is gone and the empty text is shown.
            dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            awaitUntil { page.findViewById<View>(emptyId).visibility == View.VISIBLE }
            assertEquals(View.GONE, list(listId).visibility)
        }
    }
}
