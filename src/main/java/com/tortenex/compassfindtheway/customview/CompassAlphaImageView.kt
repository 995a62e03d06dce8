/*
 * Image view with the press-dimming touch; the same file holds alphaTouch, which this view,
 * CompassAlphaTextView and CompassAlphaFrameLayout all call.
 */
package com.tortenex.compassfindtheway.customview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

class CompassAlphaImageView : AppCompatImageView {
    private var listener: OnAlphaImageListener? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setOnAlphaImageListener(l: OnAlphaImageListener) {
        listener = l
    }

    /**
     * With a listener every event goes to alphaTouch and is consumed, so base touch handling such
     * as long press does not run. An OnClickListener still runs through performClick.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean =
        if (listener == null) super.onTouchEvent(event) else alphaTouch(event)

    override fun performClick(): Boolean {
        // super runs any OnClickListener and sends the accessibility click event before the alpha
        // listener is called.
        val handled = super.performClick()
        listener?.onClick()
        return handled || listener != null
    }

    fun interface OnAlphaImageListener {
        fun onClick()
    }
}

/**
 * Shared by the alpha views: a press dims the view, a release inside it restores it and clicks.
 */
internal fun View.alphaTouch(event: MotionEvent): Boolean {
    when (event.action) {
        // ACTION_MOVE is ignored, so the view stays dimmed until the finger lifts or the gesture
        // is cancelled.
        MotionEvent.ACTION_DOWN -> alpha = 0.5f
        MotionEvent.ACTION_UP -> {
            alpha = 1f
            // Bounds are inclusive and in view coordinates. On a 100x40 view a release at (100,
            // 40) clicks, while one at (101, 20) only restores alpha.
            if (event.x in 0f..width.toFloat() && event.y in 0f..height.toFloat()) performClick()
        }
        MotionEvent.ACTION_CANCEL -> alpha = 1f
    }
    // True for every action, so the view keeps receiving the gesture after ACTION_DOWN.
    return true
}
