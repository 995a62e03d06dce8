/*
 * Holds one circle's centre, radius and paint and draws it onto a given canvas, filled when
 * selected and outlined otherwise.
 */
package com.tortenex.compassfindtheway.customview

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF

class Dot {
    private val mPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val center: PointF = PointF()
    /**
     * Radius in pixels, converted to Float for drawing.
     */
    var currentRadius = 0
        set(radius) {
            field = radius
        }

    fun setColor(color: Int) {
        mPaint.color = color
    }

    fun setAlpha(alpha: Int) {
        // Paint.setColor also replaces alpha, so call this after setColor.
        mPaint.alpha = alpha
    }

    fun setCenter(x: Float, y: Float) {
        // Calls PointF.set(x, y) through Kotlin's indexed assignment.
        center[x] = y
    }

    fun draw(canvas: Canvas, isSelected: Boolean) {
        if (isSelected) {
            mPaint.style = Paint.Style.FILL_AND_STROKE
        } else {
            mPaint.style = Paint.Style.STROKE
        }
        mPaint.strokeWidth = 3f
        canvas.drawCircle(center.x, center.y, currentRadius.toFloat(), mPaint)
    }
}
