/*
 * A transparent overlay on which the user drags a straight line across the map. Touch events
 * record the start point on down and the end point on move, and redraw as they go. On release, the
 * segment is stretched past every edge of the view. The drawing flag is shared between
 * onTouchEvent and onDraw: it picks a thin line while dragging and a wide two-tone band once the
 * finger is up. Calling reset zeroes the points, which shrinks the line to nothing.
 */
package com.ixrirel.pubg.jjs.ui.maps.details

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.ixrirel.pubg.jjs.R

class FlightPath(context: Context,
                 attrs: AttributeSet?
) : View(context, attrs) {

    private var startX = 0f
    private var endX = 0f
    private var startY = 0f
    private var endY = 0f
    private val mainPaint = Paint()
    private val subPaint = Paint()
    /**
     * This starts true with all points at zero, so the first draw is a zero-length thin line.
     */
    private var drawing = true

    init {
        mainPaint.style = Paint.Style.STROKE
        subPaint.style = Paint.Style.STROKE
        subPaint.color = resources.getColor(R.color.flight_path_sub)
        // This is 200px wider than the 350px main stroke, so a 100px margin of the sub colour
        // shows on each side of the band.
        subPaint.strokeWidth = 550f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (drawing) {
            mainPaint.color = resources.getColor(R.color.flight_path_advanced)
            mainPaint.strokeWidth = 10f
            canvas.drawLine(startX, startY, endX, endY, mainPaint)
        } else {
            mainPaint.color = resources.getColor(R.color.flight_path)
            mainPaint.strokeWidth = 350f
            // The wide sub stroke goes down first so that the main stroke is drawn on top of it.
            canvas.drawLine(startX, startY, endX, endY, subPaint)
            canvas.drawLine(startX, startY, endX, endY, mainPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                drawing = true
                startX = event.x
                startY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                endX = event.x
                endY = event.y
                invalidate()
            }
            MotionEvent.ACTION_UP -> {
                drawing = false
                endX = event.x
                endY = event.y
                extendLineToEdges()
                invalidate()
            }
        }
        // Returning true on ACTION_DOWN keeps the MOVE and UP events of the gesture coming to this
        // view.
        return true
    }

    // Stretches the drawn segment into a line running past the view's edges.
    private fun extendLineToEdges() {
        // Slope and intercept of the dragged segment. A drag from (0,0) to (100,50) gives a=0.5
        // and b=0.
        val a = (endY - startY) / (endX - startX)
        val b = startY - a * startX

        // With a=0.5 and width 1000, x runs from -100 to 1100 and y from -50 to 550.
        if (-1 <= a && a <= 1) { // draw from left to right
            startX = -100f
            endX = width + 100f
            startY = a * startX + b
            endY = a * endX + b
        } else {
            startY = -100f // draw from up to down
            // With a=2, b=0 and height 800, y runs from -100 to 900 and x from -50 to 450.
            endY = height + 100f
            if (!a.isInfinite()) { // a vertical drag keeps its x
                startX = (startY - b) / a
                endX = (endY - b) / a
            }
        }
    }

    /**
     * Only the points change, and the drawing flag stays as it is. The view then redraws a
     * zero-length line at the origin.
     */
    fun reset() {
        endY = 0f
        endX = endY
        startY = endX
        startX = startY
        invalidate()
    }
}
