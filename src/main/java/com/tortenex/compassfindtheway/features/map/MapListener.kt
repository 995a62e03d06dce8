package com.tortenex.compassfindtheway.features.map

/**
 * Click callbacks of the map screen, set as the layout binding's listener.
 */
interface MapListener {
    /**
     * All three callbacks are invoked from the bound layout, with the values it supplies.
     */
    fun onBack()
    fun onLocationClick(isCurrentLocation: Boolean)
    fun onCompassClick(isCurrentLocation: Boolean)
}
