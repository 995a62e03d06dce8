package com.tortenex.compassfindtheway.utils

import android.content.Context
import com.tortenex.compassfindtheway.R

/**
 * Turns an azimuth into the degree text of the compass screen, e.g. 90 gives "90°E". Each of the
 * eight sides covers 45 degrees centred on its direction.
 */
class CompassFormatter(context: Context) {
    private val sides = arrayOf(
        R.string.sotw_north, R.string.sotw_northeast, R.string.sotw_east, R.string.sotw_southeast,
        R.string.sotw_south, R.string.sotw_southwest, R.string.sotw_west, R.string.sotw_northwest
    ).map { context.getString(it) }

    fun format(azimuth: Float): String? {
        // Normalises the azimuth into 0 up to 360, so -90 gives 270 and 360 gives 0.
        val degree = ((azimuth % 360) + 360) % 360
        // Adding 22.5 moves each border to the middle of its side. 22.5 gives index 1 (NE), and
        // 337.5 gives 8, which wraps to 0 (N).
        return "${degree.toInt()}°${sides[((degree + 22.5f) / 45).toInt() % 8]}"
    }
}
