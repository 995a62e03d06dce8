/*
 * Bottom sheet that binds a MapInfo from its arguments and fills the latitude and longitude texts
 * through format string resources. Its binding listener is itself, so the map tap reaches
 * onNavigateToMap.
 */
package com.tortenex.compassfindtheway.features.location

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.tortenex.compassfindtheway.R
import com.tortenex.compassfindtheway.bases.BaseBottomSheet
import com.tortenex.compassfindtheway.databinding.DialogLocationBinding
import com.tortenex.compassfindtheway.datas.MapInfo

/**
 * Shows the place handed in as the "InfoMap" argument; a tap on the map area opens the map screen.
 */
class LocationDialogFragment : BaseBottomSheet<DialogLocationBinding>(), LocationListener {

    override fun getLayoutId() = R.layout.dialog_location

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws IllegalStateException when the fragment has no arguments. With
        // arguments but no InfoMap entry, a default MapInfo() is shown.
        val info = requireArguments().getParcelable<MapInfo>("InfoMap") ?: MapInfo()
        binding.mapInfo = info
        binding.listener = this
        binding.tvLatitude.text = getString(R.string.text_latitude, info.latitude)
        binding.tvLongitude.text = getString(R.string.text_longitude, info.longitude)
    }

    override fun onNavigateToMap() {
        findNavController().navigate(R.id.action_locationDialogFragment_to_mapFragment)
    }
}
