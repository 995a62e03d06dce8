/*
 * Supplies the navigation actions that lead from the compass screen to the manual, custom compass,
 * map and location dialog destinations, each as argument-free NavDirections for a NavController.
 */
package com.tortenex.compassfindtheway.features.main

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.tortenex.compassfindtheway.R

/**
 * The private constructor stops callers from creating an instance, so they call the companion
 * functions, each of which returns a new ActionOnlyNavDirections.
 */
class CompassFragmentDirections private constructor() {
  companion object {
    fun actionCompassFragmentToManualFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_compassFragment_to_manualFragment)

    fun actionCompassFragmentToCustomCompassFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_compassFragment_to_customCompassFragment)

    fun actionCompassFragmentToMapFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_compassFragment_to_mapFragment)

    fun actionCompassFragmentToLocationDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_compassFragment_to_locationDialogFragment)
  }
}
