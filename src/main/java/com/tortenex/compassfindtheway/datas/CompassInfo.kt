/*
 * Mutable snapshot of a compass reading: field strength, heading text, coordinates and location
 * text.
 */
package com.tortenex.compassfindtheway.datas

data class CompassInfo(
    var strength: Int = 0,
    var degree: String = "0°N",
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var location: String = "Unable to determine your location"
)
