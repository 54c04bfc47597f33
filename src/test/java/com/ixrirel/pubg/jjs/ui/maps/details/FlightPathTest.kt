/*
 * Checks how FlightPath stretches a released drag, using a bare view that measure and layout size
 * to 400 by 800, with no activity. The drag helper sends down, move and up through the shared
 * touch helper and returns the coordinates of the last line drawn.
 */
package com.ixrirel.pubg.jjs.ui.maps.details

import android.view.MotionEvent
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.ixrirel.pubg.jjs.ui.maps.drawnLines
import com.ixrirel.pubg.jjs.ui.maps.touch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FlightPathTest {
    private fun drag(path: FlightPath, x0: Float, y0: Float, x1: Float, y1: Float): List<Float> {
        path.touch(MotionEvent.ACTION_DOWN, x0, y0)
        path.touch(MotionEvent.ACTION_MOVE, x1, y1)
        path.touch(MotionEvent.ACTION_UP, x1, y1)
        // Only the four coordinates are kept and the stroke width is dropped; the last line is the
        // stretched one.
        return path.drawnLines().last().take(4)
    }

    @Test
    fun releasedSteepDragIsStretchedPastTheTopAndBottomEdges() {
        val path = FlightPath(RuntimeEnvironment.getApplication(), null)
        path.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        // Layout fixes the height at 800, so the ends land at y -100 and y 900. Moving -200 in y
        // from (100, 100) at slope 4 shifts x by -50 to 50, and moving +800 in y shifts it by +200
        // to 300.
        path.layout(0, 0, 400, 800)

        // slope 4: along y, 100 px past the top and bottom edges
        assertEquals(listOf(50f, -100f, 300f, 900f), drag(path, 100f, 100f, 150f, 300f))
    }
}
