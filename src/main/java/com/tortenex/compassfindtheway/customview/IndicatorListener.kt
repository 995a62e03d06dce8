/*
 * Defines the settings that a page indicator takes: a ViewPager, dot spacing, selected and
 * unselected radii, and animation duration.
 */
package com.tortenex.compassfindtheway.customview

import androidx.viewpager.widget.ViewPager

interface IndicatorListener {
    fun setViewPager(mViewPager: ViewPager?)
    fun setDistanceDot(distanceDot: Int)
    fun setRadiusSelected(radiusSelected: Int)
    fun setRadiusUnselected(radiusUnselected: Int)
    fun setAnimateDuration(animateDuration: Long)
}
