/*
 * Shared helpers let the maps tests see what a view strokes and feed it gestures, and the test
 * walks the whole maps flow. From the Maps tab it checks the four map cards, then clicks Erangel
 * and builds MapActivity from the recorded intent. Toggling the draw-mode switch shows the
 * FlightPath overlay and its clear button. A drag draws a live line, releasing turns it into wide
 * lines stretched past the view's edges, and clearing zeroes the stretched line. Toggling again
 * hides both views, and the up arrow finishes the activity.
 */
package com.ixrirel.pubg.jjs.ui.maps

import android.graphics.Canvas
import android.graphics.Paint
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixrirel.pubg.jjs.R
import com.ixrirel.pubg.jjs.TestApi
import com.ixrirel.pubg.jjs.awaitUntil
import com.ixrirel.pubg.jjs.resetDatabase
import com.ixrirel.pubg.jjs.ui.MainActivity
import com.ixrirel.pubg.jjs.ui.maps.details.FlightPath
import com.ixrirel.pubg.jjs.ui.maps.details.MapActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Records the lines a view draws: x0, y0, x1, y1 and the stroke width. */
class LineCanvas : Canvas() {
    /**
     * One entry per drawLine call, in draw order, so index 0 is the first line drawn in that pass.
     */
    val lines = mutableListOf<List<Float>>()
    override fun drawLine(startX: Float, startY: Float, stopX: Float, stopY: Float, paint: Paint) {
        // Keeping the stroke width lets tests check how thick a line is as well as where it lies.
        lines += listOf(startX, startY, stopX, stopY, paint.strokeWidth)
    }
}

/** Draws the view on a LineCanvas and returns the lines. */
fun View.drawnLines() = LineCanvas().also { draw(it) }.lines

/** Sends one touch event to the view at (x, y). */
fun View.touch(action: Int, x: Float, y: Float) {
    // Down time is 0 and meta state is 0. Going through dispatchTouchEvent runs the view's own
    // touch handling.
    dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0))
}

@RunWith(RobolectricTestRunner::class)
class MapsTest {
    @After
    fun tearDown() = resetDatabase()

    @Test
    fun mapsPageOpensMapWithFlightPathDrawer() {
        TestApi.url
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.action_maps
        val items = listOf(R.id.vikendi, R.id.sanhok, R.id.miramar, R.id.erangel).map { main.findViewById<View>(it) }
        assertEquals(listOf("Vikendi", "Sanhok", "Miramar", "Erangel"), items.map { it.findViewById<TextView>(R.id.tvMapName).text.toString() })
        val images = items.map { it.findViewById<ImageView>(R.id.ivMap) }
        // The card images load asynchronously, so the test polls until every ImageView has a
        // drawable.
        awaitUntil { images.all { it.drawable != null } }

        items[3].performClick()
        // The click only records the intent on the activity's shadow, so the test builds
        // MapActivity itself from that intent.
        val map = Robolectric.buildActivity(MapActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertEquals("Erangel", map.findViewById<TextView>(R.id.tvTitle).text.toString())
        val image = map.findViewById<ImageView>(R.id.ivMap)
        awaitUntil { image.drawable != null }

        val switch = map.findViewById<Switch>(R.id.switchDrawMode)
        val path = map.findViewById<FlightPath>(R.id.ivFlightPath)
        val clear = map.findViewById<TextView>(R.id.tvClear)
        switch.performClick()
        assertEquals(View.VISIBLE, path.visibility)
        assertEquals(View.VISIBLE, clear.visibility)
        // Runs the tasks posted to the main looper before the overlay is touched.
        shadowOf(Looper.getMainLooper()).idle()

        path.touch(MotionEvent.ACTION_DOWN, 100f, 100f)
        path.touch(MotionEvent.ACTION_MOVE, 200f, 150f)
        // While the finger is down, a single 10 px line runs from the touch-down point to the
        // current point.
        assertEquals(listOf(listOf(100f, 100f, 200f, 150f, 10f)), path.drawnLines())
        path.touch(MotionEvent.ACTION_UP, 200f, 150f)
        val band = path.drawnLines()
        // After release two lines are drawn, 550 and 350 px wide, and the second starts left of x
        // 0 and ends right of the view's width.
        assertEquals(listOf(550f, 350f), band.map { it[4] })
        assertTrue(band[1][0] < 0 && band[1][2] > path.width)
        clear.performClick()
        // Clearing keeps a second line but sets all its coordinates to 0.
        assertEquals(listOf(0f, 0f, 0f, 0f), path.drawnLines()[1].take(4))

        switch.performClick()
        assertEquals(View.GONE, path.visibility)
        assertEquals(View.GONE, clear.visibility)
        map.findViewById<ImageView>(R.id.ivUp).performClick()
        assertTrue(map.isFinishing)
    }
}
