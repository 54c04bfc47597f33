/*
 * Tests the Search page of MainActivity: platform and season dialogs, searches that show per-mode
 * stat cards or errors, the recent-search dropdown and the favourite checkbox. The start helper
 * builds the activity and waits until the season button shows 2026-12, which each test treats as
 * the page being ready. The search helper types a name and fires the search editor action.
 * roomThread is a single-thread executor that one test installs as Room's disk IO executor through
 * ArchTaskExecutor, so that settle can drain it. tearDown removes that delegate, shuts the thread
 * down, then resets the database.
 */
package com.ixrirel.pubg.jjs.ui.recentsearch

import android.content.DialogInterface
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ListPopupWindow
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.DefaultTaskExecutor
import com.ixrirel.pubg.jjs.R
import com.ixrirel.pubg.jjs.TestApi
import com.ixrirel.pubg.jjs.awaitUntil
import com.ixrirel.pubg.jjs.io
import com.ixrirel.pubg.jjs.ioHeldDuring
import com.ixrirel.pubg.jjs.data.model.FavoritePlayer
import com.ixrirel.pubg.jjs.data.model.Player
import com.ixrirel.pubg.jjs.data.model.RecentSearch
import com.ixrirel.pubg.jjs.data.source.local.db.PubgDatabase
import com.ixrirel.pubg.jjs.resetDatabase
import com.ixrirel.pubg.jjs.ui.MainActivity
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class SearchPageTest {
    private val alphaId = "account.7f3a9c1e5b2d4f60a8e1c3b5d7f90a21"
    private val bravoId = "account.2c8e4a6f1d3b5c7e9a0b2d4f6e8c1a35"
    /**
     * A getter, so each use calls getDatabase again.
     */
    private val db get() = PubgDatabase.getDatabase(RuntimeEnvironment.getApplication())
    /**
     * Installed only by favouriteBoxShowsSavesAndRemoves, but shut down after every test.
     */
    private val roomThread = Executors.newSingleThreadExecutor()

    @After
    fun tearDown() {
        // The delegate is cleared before the thread it points at is shut down.
        ArchTaskExecutor.getInstance().setDelegate(null)
        roomThread.shutdown()
        resetDatabase()
    }

    @Test
    fun platformAndSeasonChoices() {
        val activity = start()
        activity.findViewById<View>(R.id.btnSeason).performClick()
        // Seasons are listed newest first.
        assertEquals(listOf("2026-12", "2026-11", "2026-10"), dialogItems())
        // The name is typed before a season is picked, so picking 2026-11 searches Alpha in that
        // season, and the squad card then shows a 100% win rate.
        activity.findViewById<TextView>(R.id.actvPlayerName).text = "Alpha"
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        assertEquals("2026-11", activity.text(R.id.btnSeason))
        awaitUntil { activity.findViewById<View>(R.id.squad)?.text(R.id.tvWinRate) == "100%" }

        activity.findViewById<View>(R.id.btnPlatform).performClick()
        assertEquals(listOf("steam", "kakao", "xbox", "psn"), dialogItems())
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        // Choosing kakao resets the season to the newest one, and kakao's list differs, ending in
        // 2026-09 rather than 2026-10.
        assertEquals("Platform: kakao", activity.text(R.id.btnPlatform))
        awaitUntil { activity.text(R.id.btnSeason) == "2026-12" }
        activity.findViewById<View>(R.id.btnSeason).performClick()
        assertEquals(listOf("2026-12", "2026-11", "2026-09"), dialogItems())
    }

    @Test
    fun searchShowsModeCardsAndErrorsAndRemembersThePlatform() {
        // The controller is kept so this activity can be destroyed and a fresh one built at the
        // end.
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        var activity = start(controller)
        search(activity, "Alpha")
        awaitUntil { activity.findViewById<View>(R.id.solo) != null }
        val cards = listOf(R.id.solo, R.id.duo, R.id.squad, R.id.soloFpp, R.id.squadFpp).map { activity.findViewById<View>(it) }
        // Cards run solo, duo, squad, solo-fpp, squad-fpp, each with its own rounds played.
        assertEquals(listOf("2", "1", "1", "1", "2"), cards.map { it.text(R.id.tvRoundsPlayed) })
        val solo = cards[0]
        // Rank points carry a thousands separator, and the rank icon is identified by the resource
        // its drawable was created from.
        assertEquals(listOf("1,360", "50%", "50%"), listOf(R.id.tvRankPoint, R.id.tvWinRate, R.id.tvTop10Rate).map { solo.text(it) })
        assertEquals(R.drawable.rank_icon_02_silver,
            shadowOf(solo.findViewById<ImageView>(R.id.ivRank).drawable).createdFromResId)
        assertEquals(View.GONE, solo.findViewById<View>(R.id.tvEmptyStat).visibility)
        // duoFpp is not in the list above; its card shows tvEmptyStat instead.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.duoFpp).findViewById<View>(R.id.tvEmptyStat).visibility)

        search(activity, "Charlie")
        // A found player with no stats shows tvEmptyStats, not the error title.
        awaitUntil { activity.findViewById<View>(R.id.tvEmptyStats)?.visibility == View.VISIBLE }

        search(activity, "Nobody")
        awaitUntil { activity.findViewById<View>(R.id.tvErrTitle).visibility == View.VISIBLE }
        assertEquals("No Players Found Matching Criteria", activity.text(R.id.tvErrTitle))
        // An empty name leaves the last error in place and shows no progress bar.
        search(activity, "")
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tvErrTitle).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressBar).visibility)

        activity.findViewById<View>(R.id.btnPlatform).performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        search(activity, "Delta")
        // Recent names run newest first; "Nobody" and the empty name are not among them.
        awaitUntil { recentNames(activity) == listOf("Delta", "Charlie", "Alpha") }
        // The first activity is fully torn down before a new one is built, so the kakao label has
        // to come from state that outlives that activity.
        controller.pause().stop().destroy()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals("Platform: kakao", activity.text(R.id.btnPlatform))
    }

    @Test
    fun searchBeforeTheSeasonsLoadStartsNothingAndLeavingDoesNotStopThem() {
        TestApi.url
        // The block runs inside ioHeldDuring, and its result is the activity after a pause, stop,
        // start and resume.
        val activity = ioHeldDuring {
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            search(controller.get(), "Alpha")
            controller.pause().stop().start().resume().get()
        }
        // The search typed before the seasons loaded leaves the progress bar hidden, and the
        // seasons still arrive after the lifecycle cycle.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressBar).visibility)
        awaitUntil { activity.text(R.id.btnSeason) == "2026-12" }
    }

    @Test
    fun recentSearchDropdownShowsAndDeletesNames() {
        io { db.getRecentSearchDao().insert(RecentSearch("Alpha", 1)); db.getRecentSearchDao().insert(RecentSearch("Bravo", 2)) }
        val activity = start()
        val field = activity.findViewById<AutoCompleteTextView>(R.id.actvPlayerName)
        awaitUntil { recentNames(activity) == listOf("Bravo", "Alpha") }
        // A touch on the field opens the dropdown of recent names.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        assertTrue(field.isPopupShowing)
        // The popup's list view is reached by reflection through the field's mPopup.
        val list = ReflectionHelpers.getField<ListPopupWindow>(field, "mPopup").listView!!
        awaitUntil { list.childCount == 2 }
        assertEquals("Bravo", list.getChildAt(0).findViewById<TextView>(R.id.tvRecentSearch).text.toString())
        list.getChildAt(0).findViewById<View>(R.id.ivDelete).performClick()
        // The database is checked first and the dropdown adapter second, so Bravo must be gone
        // from both.
        awaitUntil { io { db.getRecentSearchDao().getRecentSearches().blockingFirst() }.map { it.playerName } == listOf("Alpha") }
        awaitUntil { recentNames(activity) == listOf("Alpha") }
    }

    @Test
    fun favouriteBoxShowsSavesAndRemoves() {
        io {
            db.getPlayerDao().insert(Player(alphaId, "Alpha", "steam", "TPP"))
            db.getFavoritePlayerDao().insert(FavoritePlayer(alphaId, "Alpha"))
        }
        // Room's change notices and live queries run on one thread, in order, so settle() sees every answer shown.
        ArchTaskExecutor.getInstance().setDelegate(object : DefaultTaskExecutor() {
            // Only disk IO is sent to roomThread; the other executor calls keep
            // DefaultTaskExecutor's behaviour.
            override fun executeOnDiskIO(runnable: Runnable) = roomThread.execute(runnable)
        })
        val activity = start()
        search(activity, "Alpha")
        val box = activity.findViewById<CheckBox>(R.id.chkFavorite)
        awaitUntil { box.visibility == View.VISIBLE && box.isChecked }
        // Unticking asks for confirmation; the negative button keeps Alpha a favourite, so the box
        // ends ticked.
        box.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        awaitUntil { box.isChecked }

        // A second player: from here on Alpha, still a favourite, must not set the box.
        search(activity, "Bravo")
        // Bravo is not a favourite, so the box must show unticked; an Alpha answer arriving late
        // would tick it.
        awaitUntil { box.visibility == View.VISIBLE && !box.isChecked }
        box.performClick()
        awaitUntil { snackbar(activity) == "Saved to favourites" }
        // settle drains Room's queued work and posts, so the checks below see the final state.
        settle()
        assertTrue(box.isChecked)
        assertTrue(favourite(bravoId))

        var reticked = false
        // The listener records any tick that happens during removal, so a box that briefly flips
        // back on is caught.
        box.setOnCheckedChangeListener { _, checked -> reticked = reticked || checked }
        box.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitUntil { snackbar(activity) == "Removed from favourites" }
        settle()
        assertFalse(reticked)
        assertFalse(box.isChecked)
        // Only Bravo was removed; Alpha is still a favourite.
        assertEquals(listOf(true, false), listOf(favourite(alphaId), favourite(bravoId)))
    }

    /** Waits for the change notice queued on [roomThread], then for the queries it queued, then shows their answers. */
    private fun settle() {
        // Each empty task returns only after all work queued before it on the single thread, which
        // is why two round trips are made.
        repeat(2) { roomThread.submit {}.get() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun start(controller: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java)): MainActivity {
        TestApi.url
        val activity = controller.setup().get()
        awaitUntil { activity.text(R.id.btnSeason) == "2026-12" }
        return activity
    }

    private fun search(activity: MainActivity, name: String) {
        val field = activity.findViewById<AutoCompleteTextView>(R.id.actvPlayerName)
        field.setText(name)
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    /**
     * The DAO's first value is an Optional, present only when the id is a favourite.
     */
    private fun favourite(id: String) = io { db.getFavoritePlayerDao().getFavoritePlayer(id).blockingFirst() }.isPresent

    /**
     * Null until the field has an adapter, otherwise every adapter item in order.
     */
    private fun recentNames(activity: MainActivity) = activity.findViewById<AutoCompleteTextView>(R.id.actvPlayerName)
        .adapter?.let { a -> (0 until a.count).map { a.getItem(it) } }

    private fun dialogItems() = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).items.map { it.toString() }

    private fun snackbar(activity: MainActivity) = activity.window.decorView
        .findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    /**
     * Reads the text of a TextView inside this view by id.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
}
