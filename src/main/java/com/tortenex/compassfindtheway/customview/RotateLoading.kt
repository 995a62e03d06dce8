/*
 * Spinning arc drawn as a 270 degree stroke that advances 10 degrees on every frame. onSizeChanged
 * derives the stroke width and the arc's box from the view size. onDraw draws, steps angle and
 * asks for the next animation frame.
 */
package com.tortenex.compassfindtheway.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class RotateLoading : View {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bounds = RectF()
    private var angle = 0f

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.ROUND
        paint.color = Color.GRAY
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // At 100x60 the stroke is 6 px and the box runs from 6 to 94 across and 6 to 54 down.
        // Insetting by a full stroke width keeps the half of the stroke that lies outside the box
        // edge within the view.
        paint.strokeWidth = minOf(w, h) / 10f
        val inset = paint.strokeWidth
        bounds.set(inset, inset, w - inset, h - inset)
    }

    // Drawing happens only while the view is shown, so the rotation stops when it is hidden.
    override fun onDraw(canvas: Canvas) {
        canvas.drawArc(bounds, angle, 270f, false, paint)
        // 36 frames make a full turn; the modulo keeps angle among 0, 10, ..., 350.
        angle = (angle + 10f) % 360f
        postInvalidateOnAnimation()
    }
}
