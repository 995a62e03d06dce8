/*
 * Five click callbacks, one each for the manual, custom compass, map, location and VIP actions.
 */
package com.tortenex.compassfindtheway.features.main

interface MainListener {
    fun onManualClicked()
    fun onCustomCompassClicked()
    fun onMapClicked()
    fun onLocationClicked()
    fun onVipClicked()
}
