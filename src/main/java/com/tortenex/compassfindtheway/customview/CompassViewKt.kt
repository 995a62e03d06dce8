package com.tortenex.compassfindtheway.customview

/**
 * Largest per-tick step, in degrees, for the dial animation.
 */
const val MAX_ROTATE_DEGREE = 1.0f
