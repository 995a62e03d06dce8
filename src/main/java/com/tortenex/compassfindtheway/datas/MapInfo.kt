/*
 * Carries a map point (coordinates, location text and whether it is the current position) and
 * implements Parcelable by hand, so it can be put in a Bundle or Intent.
 */
package com.tortenex.compassfindtheway.datas

import android.os.Parcel
import android.os.Parcelable

data class MapInfo (
    var isCurrent: Boolean = true,
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var location: String = "Unable to determine your location"
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The Boolean is written as an int, and fields go in a fixed order that createFromParcel
        // must read back in the same sequence.
        parcel.writeInt(if(isCurrent) 1 else 0)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeString(location)
    }

    companion object CREATOR  : Parcelable.Creator<MapInfo> {
        override fun createFromParcel(parcel: Parcel): MapInfo {
            // Arguments are evaluated left to right, which matches the write order; any nonzero
            // int becomes true.
            return MapInfo(parcel.readInt() != 0, parcel.readDouble(), parcel.readDouble(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<MapInfo?> {
            return arrayOfNulls(size)
        }
    }
}
