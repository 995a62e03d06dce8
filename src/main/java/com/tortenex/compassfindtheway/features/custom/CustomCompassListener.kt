/*
 * Callback for the Done action, set as the binding's listener by CustomCompassFragment.
 */
package com.tortenex.compassfindtheway.features.custom

interface CustomCompassListener {
    fun onDone()
}
