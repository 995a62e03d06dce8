package com.tortenex.compassfindtheway.utils

import android.content.Context
import android.os.SystemClock
import android.widget.Toast

/**
 * Shows one toast of its own at a time; checkToastNull tells whether none of them is showing.
 */
object ToastUtils {
    private const val SHORT_DURATION = 2000L
    private var toast: Toast? = null
    private var shownAt = 0L

    fun showToast(context: Context, text: String) {
        // Cancelling the previous toast first keeps at most one of these on screen.
        toast?.cancel()
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT).also { it.show() }
        shownAt = SystemClock.elapsedRealtime()
    }

    fun checkToastNull(): Boolean {
        // A toast counts as gone once more than 2000 ms have passed since it was shown, about the
        // length of LENGTH_SHORT.
        if (toast != null && SystemClock.elapsedRealtime() - shownAt > SHORT_DURATION) toast = null
        return toast == null
    }
}
