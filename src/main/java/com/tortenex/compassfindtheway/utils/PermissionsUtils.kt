package com.tortenex.compassfindtheway.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionsUtils {
    val PERMISSIONS = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    private fun granted(context: Context, permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * True only when both fine and coarse location are granted.
     */
    fun checkFullPermission(context: Context) = PERMISSIONS.all { granted(context, it) }

    /**
     * True if either one is granted, so coarse alone is enough.
     */
    fun haveLocationPermission(context: Context) = PERMISSIONS.any { granted(context, it) }

    fun isLocationEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Counts as enabled when either the GPS or the network provider is on.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    /**
     * True when the system would no longer explain or show its prompt for any of PERMISSIONS, that
     * is after the user chose never to be asked again; the caller then offers the settings page.
     */
    fun checkShouldShowPermission(activity: Activity) =
        PERMISSIONS.none { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
}
