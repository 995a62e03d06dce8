/*
 * Text view with the alpha press effect. After setOnAlphaTextListener it consumes all touches
 * through alphaTouch and calls the listener from performClick, which then reports the click as
 * handled even with no OnClickListener.
 */
package com.tortenex.compassfindtheway.customview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView

class CompassAlphaTextView : AppCompatTextView {
    private var listener: OnAlphaTextListener? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setOnAlphaTextListener(l: OnAlphaTextListener) {
        listener = l
    }

    override fun onTouchEvent(event: MotionEvent): Boolean =
        if (listener == null) super.onTouchEvent(event) else alphaTouch(event)

    override fun performClick(): Boolean {
        val handled = super.performClick()
        listener?.onClick()
        return handled || listener != null
    }

    fun interface OnAlphaTextListener {
        fun onClick()
    }
}
