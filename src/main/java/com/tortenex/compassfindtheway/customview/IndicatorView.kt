/*
 * Draws one dot per page of a ViewPager in a centred row and grows the selected page's dot.
 * setViewPager sizes the row from the adapter's count at that moment and hooks pageListener. Each
 * page selection restarts a ValueAnimator that drives fraction from 0 to 1 and redraws. onDraw
 * then places every Dot and sets its radius from currentPosition and fraction. Spacing and radii
 * start at 16, 5 and 4 dp, and the setters' values are used as given, without density scaling.
 */
package com.tortenex.compassfindtheway.customview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

class IndicatorView : View, IndicatorListener {
    private val density = resources.displayMetrics.density
    private var dots = listOf<Dot>()
    private var distance = (16 * density).toInt()
    private var radiusOn = (5 * density).toInt()
    private var radiusOff = (4 * density).toInt()
    private var animDuration = 300L
    /**
     * Starts at 1, so the dot selected before any page change is drawn at full size.
     */
    private var fraction = 1f
    private var animator: ValueAnimator? = null

    /** Index of the page whose dot is selected. */
    var currentPosition = 0
        private set

    private val pageListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            currentPosition = position
            // Cancelling first keeps a single animator writing fraction when pages change faster
            // than animDuration.
            animator?.cancel()
            animator = ValueAnimator.ofFloat(0f, 1f).setDuration(animDuration).apply {
                addUpdateListener {
                    fraction = it.animatedValue as Float
                    invalidate()
                }
                start()
            }
        }
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun setViewPager(mViewPager: ViewPager?) {
        if (mViewPager == null) return
        // Removing before adding keeps one registration when the same pager is passed again.
        mViewPager.removeOnPageChangeListener(pageListener)
        mViewPager.addOnPageChangeListener(pageListener)
        // The count is read now: a pager without an adapter gives no dots, and pages added later
        // are not followed until setViewPager runs again.
        dots = List(mViewPager.adapter?.count ?: 0) { Dot().apply { setColor(Color.WHITE) } }
        currentPosition = mViewPager.currentItem
        requestLayout()
        invalidate()
    }

    override fun setDistanceDot(distanceDot: Int) {
        distance = distanceDot
        // Spacing changes the measured width, so this needs a new layout and not just a redraw.
        requestLayout()
    }

    override fun setRadiusSelected(radiusSelected: Int) {
        radiusOn = radiusSelected
        requestLayout()
    }

    override fun setRadiusUnselected(radiusUnselected: Int) {
        radiusOff = radiusUnselected
        // onMeasure uses only radiusOn, so a new unselected radius needs just a redraw.
        invalidate()
    }

    override fun setAnimateDuration(animateDuration: Long) {
        animDuration = animateDuration
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // At density 2 with default values, radiusOn is 10, so size is 24. Three dots spaced 32
        // apart then need a width of 2 * 32 + 24 = 88.
        val size = 2 * radiusOn + 4
        setMeasuredDimension(
            resolveSize(maxOf(dots.size - 1, 0) * distance + size, widthMeasureSpec),
            resolveSize(size, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        // For those 88 px and three dots, start is 44 - 32 = 12, giving centres at 12, 44 and 76.
        val start = width / 2f - (dots.size - 1) * distance / 2f
        dots.forEachIndexed { i, dot ->
            val selected = i == currentPosition
            dot.setCenter(start + i * distance, height / 2f)
            // With radiusOff 8 and radiusOn 10, a fraction of 0.5 gives 8 + (2 * 0.5).toInt() = 9.
            dot.currentRadius = if (selected) radiusOff + ((radiusOn - radiusOff) * fraction).toInt() else radiusOff
            dot.draw(canvas, selected)
        }
    }
}
