package com.tortenex.compassfindtheway.features.location

/**
 * Receives the tap on the location dialog's map area.
 */
interface LocationListener {
    /**
     * Called from the bound layout; the fragment does the navigation.
     */
    fun onNavigateToMap()
}
