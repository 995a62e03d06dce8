/*
 * Shows the device's position on a Google map with a pulsing ripple and a compass needle that
 * turns with the sensor azimuth. onActivityCreated wires the binding, MapView, location client,
 * geocoder and sensor. initLocation gets a last-known or fresh fix, and updateLocation stores it
 * with a short address in MapInfo. The map and the location can become ready in either order, so
 * the googleMap and locationLoaded checks let whichever finishes second call moveToMyLocation. A
 * user gesture on the map clears isCurrent and resets the needle, and sensor updates turn the
 * needle only while isCurrent is set and the needle is visible.
 */
package com.tortenex.compassfindtheway.features.map

import android.animation.FloatEvaluator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.location.Geocoder
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager.LayoutParams
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.GroundOverlayOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.tortenex.compassfindtheway.R
import com.tortenex.compassfindtheway.bases.BaseFragment
import com.tortenex.compassfindtheway.databinding.FragmentMapBinding
import com.tortenex.compassfindtheway.datas.MapInfo
import com.tortenex.compassfindtheway.datas.SensorEvents
import com.tortenex.compassfindtheway.utils.PermissionsUtils
import com.tortenex.compassfindtheway.utils.ToastUtils
import com.tortenex.compassfindtheway.utils.bitmapDescriptorFromVector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Locale
import kotlin.math.abs

/**
 * Receives map readiness through OnMapReadyCallback and the back, location and compass clicks from
 * the layout through MapListener; the lifecycle overrides below forward to the MapView.
 */
class MapFragment : BaseFragment<FragmentMapBinding>(),
    OnMapReadyCallback, MapListener {
    /**
     * Holds coordinates, the address text and the isCurrent flag; after each change it is passed
     * to binding.setData again so the layout shows the new values.
     */
    lateinit var mData: MapInfo
    lateinit var sensorCompass: SensorEvents
    /**
     * Needle rotation in degrees, kept in [0, 360) by the sensor listener; mTargetDirection is the
     * rotation that the latest azimuth asks for.
     */
    var mDirection = 0f
    var mTargetDirection = 0f
    var mInterpolator = AccelerateInterpolator()
    /**
     * Last azimuth applied to the needle, used as the start angle when a map gesture animates the
     * needle back to north.
     */
    private var currentAzimuth = 0f
    private lateinit var mGeocoder: Geocoder
    /**
     * Set by the first updateLocation; onMapReady and onLocationClick check it before using the
     * stored coordinates.
     */
    private var locationLoaded = false
    private var googleMap: GoogleMap? = null
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    override fun getLayoutId(): Int = R.layout.fragment_map

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setDecorView()
        Glide.with(this).load(R.drawable.ic_back123).into(binding.ivBackMap)
        Glide.with(this).load(R.drawable.bg_compass_map).into(binding.ivBackgroundCompass)
        setResourceMyLocation(R.drawable.ic_location_current)
        binding.setListener(this)
        mData = MapInfo()
        binding.setData(mData)
        // Restores the MapView's own state, saved under the same key in onSaveInstanceState.
        var mapViewBundle: Bundle? = null
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle("MapViewBundleKey")
        }
        binding.mapView.onCreate(mapViewBundle)
        // onMapReady is called later, so the map may be ready before or after the first location.
        binding.mapView.getMapAsync(this)
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(
            requireActivity()
        )
        mGeocoder = Geocoder(requireContext(), Locale.getDefault())
        initLocation()
        sensorCompass = SensorEvents(requireContext())
        sensorCompass.setListener(sensorListener)
    }

    /**
     * On API 30 and later the status bar is shown and painted black; on older versions fullscreen
     * is cleared and, from API 23, light status bar flags are set before the bar is made
     * transparent.
     */
    private fun setDecorView() {
        activity?.window?.also {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                it.insetsController?.show(WindowInsets.Type.statusBars())
                it.setDecorFitsSystemWindows(true)
                it.statusBarColor = Color.BLACK
            } else {
                it.clearFlags(LayoutParams.FLAG_FULLSCREEN)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    it.decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                }
                it.statusBarColor = Color.TRANSPARENT
            }
        }
    }

    /**
     * Without permission, the screen is left at once; if location services are off, only a toast
     * is shown and locationLoaded stays false.
     */
    private fun initLocation() {
        if (!PermissionsUtils.haveLocationPermission(requireContext())) {
            ToastUtils.showToast(requireContext(), getString(R.string.text_enable_location))
            findNavController().navigateUp()
        } else {
            if (PermissionsUtils.isLocationEnabled(requireContext())) {
                fusedLocationClient.lastLocation.addOnSuccessListener { location: Location? ->
                    // The answer may come after the user has left the screen; it is then dropped.
                    if (!isAdded) return@addOnSuccessListener
                    if (location == null) {
                        // lastLocation is null when no recent fix is cached, so a single fresh fix
                        // is requested instead.
                        requestNewLocationData()
                    } else {
                        updateLocation(location)
                    }
                }
            } else {
                ToastUtils.showToast(requireContext(), getString(R.string.text_enable_location))
            }
        }
    }


    /**
     * interval 0 and numUpdates 1 ask for one high-accuracy fix as soon as possible; the callback
     * runs on the looper of the calling thread.
     */
    private fun requestNewLocationData() {
        val mLocationRequest = LocationRequest()
        mLocationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        mLocationRequest.interval = 0
        mLocationRequest.fastestInterval = 0
        mLocationRequest.numUpdates = 1

        fusedLocationClient =
            LocationServices.getFusedLocationProviderClient(requireActivity())
        fusedLocationClient.requestLocationUpdates(
            mLocationRequest, mLocationCallback,
            Looper.myLooper()
        )
    }

    /**
     * Results that arrive after the fragment is detached are ignored, because updateLocation uses
     * the binding and string resources.
     */
    private val mLocationCallback: LocationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult?) {
            val mLastLocation = locationResult?.lastLocation
            if (mLastLocation != null && isAdded) {
                updateLocation(mLastLocation)
            }
        }
    }

    /**
     * Keeps only the last two comma-separated parts of the first address line, e.g. "12 Main
     * St,Springfield,USA" becomes "Springfield, USA". An empty result list leaves the previous
     * text, and any exception, including a line with no comma, sets the error string.
     */
    private fun updateLocation(mLastLocation: Location) {
        mData.latitude = mLastLocation.latitude
        mData.longitude = mLastLocation.longitude
        try {
            val addresses = mGeocoder.getFromLocation(
                mLastLocation.latitude,
                mLastLocation.longitude,
                1
            )
            if (addresses != null && addresses.size > 0) {
                val addressLine = addresses[0].getAddressLine(0)
                mData.location =
                    if (addressLine.isNullOrEmpty()) getString(R.string.error_location) else {
                        val addressParts = addressLine.split(",")
                        "${addressParts[addressParts.size - 2].trim()}, ${addressParts[addressParts.size - 1]}"
                    }
            }
        } catch (ex: Exception) {
            mData.location = getString(R.string.error_location)
        }
        binding.setData(mData)
        locationLoaded = true
        // If the map is not ready yet, onMapReady makes this move once it arrives.
        if (googleMap != null) {
            moveToMyLocation()
        }
    }

    override fun onMapReady(map: GoogleMap?) {
        // Returning before googleMap is set keeps it null, so moveToMyLocation and showRipples
        // then never touch the map.
        if (!PermissionsUtils.haveLocationPermission(requireContext())) return
        googleMap = map
        googleMap?.mapType = GoogleMap.MAP_TYPE_NORMAL
        googleMap?.isMyLocationEnabled = false
        googleMap?.uiSettings?.isMyLocationButtonEnabled = false
        // Only user gestures while following the current position count; the moveCamera in
        // moveToMyLocation is not a gesture. The needle animates from -currentAzimuth back to 0
        // over 500 ms, and fillAfter keeps it there.
        googleMap?.setOnCameraMoveStartedListener { reason ->
            if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE && mData.isCurrent) {
                mData.isCurrent = false
                setResourceMyLocation(R.drawable.ic_location_other)
                binding.setData(mData)
                val set = RotateAnimation(
                    -currentAzimuth, 0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
                )
                currentAzimuth = 0f
                set.setDuration(500)
                set.setRepeatCount(0)
                set.setFillAfter(true)
                // Resetting mDirection makes the next sensor update start its easing from north.
                mDirection = 0f
                binding.ivNeedle.rotation = 0f
                binding.ivNeedle.startAnimation(set)
            }
        }

        // Covers the case where the location arrived before the map.
        if (locationLoaded) moveToMyLocation()
    }

    override fun onBack() {
        findNavController().popBackStack()
    }

    /**
     * true toggles the needle, and hiding it also drops isCurrent. false re-runs initLocation,
     * which re-centres through updateLocation, if a location exists; otherwise it shows a loading
     * toast.
     */
    override fun onLocationClick(isCurrentLocation: Boolean) {
        if (isCurrentLocation) {
            if (binding.flNeedle.visibility == View.INVISIBLE) {
                binding.flNeedle.visibility = View.VISIBLE
                setResourceMyLocation(R.drawable.ic_location_nsew)
            } else {
                binding.flNeedle.visibility = View.INVISIBLE
                mData.isCurrent = false
                setResourceMyLocation(R.drawable.ic_location_other)
                binding.setData(mData)
            }
        } else {
            if (locationLoaded) {
                if (binding.flNeedle.visibility == View.VISIBLE) {
                    setResourceMyLocation(R.drawable.ic_location_nsew)
                } else {
                    setResourceMyLocation(R.drawable.ic_location_current)
                }
                initLocation()
            } else {
                ToastUtils.showToast(requireContext(), getString(R.string.text_loading))
            }
        }
    }

    /**
     * Hides the needle and picks the icon by whether the view follows the current position.
     */
    override fun onCompassClick(isCurrentLocation: Boolean) {
        binding.flNeedle.visibility = View.INVISIBLE
        setResourceMyLocation(
            if (isCurrentLocation) R.drawable.ic_location_current
            else R.drawable.ic_location_other
        )
    }

    private fun setResourceMyLocation(resId: Int) {
        Glide.with(this).load(resId).into(binding.ivMyLocation)
    }

    /**
     * One animator shared by every showRipples call and cancelled in onDestroy.
     */
    private val valueAnimator = ValueAnimator()
    /**
     * Draws a 500 by 500 px filled oval into a bitmap and places it as a ground overlay. Every 3 s
     * its width grows from 0 to 300 m while its transparency goes from 0 to 1, so the ripple fades
     * as it spreads, and this repeats without end.
     */
    private fun showRipples(latLng: LatLng) {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.OVAL
        drawable.setSize(500, 500)
        drawable.setColor(Color.parseColor("#800085FF"))
        drawable.setStroke(0, 0)
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)

        // radius ripple max
        val RIPPLES_RADIUS = 150

        // The width argument is in metres, 2 * 150 = 300; the height follows the square bitmap.
        val groundOverlay = googleMap?.addGroundOverlay(
            GroundOverlayOptions()
                .position(latLng, 2 * RIPPLES_RADIUS.toFloat())
                .image(BitmapDescriptorFactory.fromBitmap(bitmap))
        )

        val propertyRadius = PropertyValuesHolder.ofFloat(
            "radius", 0f, RIPPLES_RADIUS.toFloat()
        )
        val propertyTransparency = PropertyValuesHolder.ofFloat("transparency", 0f, 1f)
        // One animator is shared across calls. A running one is stopped and its update listeners
        // are removed first, so old overlays stop being driven before the new listener is attached.
        if (valueAnimator.isRunning) {
            valueAnimator.removeAllUpdateListeners()
            valueAnimator.cancel()
        }
        valueAnimator.repeatCount = ValueAnimator.INFINITE
        valueAnimator.repeatMode = ValueAnimator.RESTART
        valueAnimator.setValues(propertyRadius, propertyTransparency)
        valueAnimator.setDuration(3000)

        // float evaluator to interpolate between 0 and RIPPLES_RADIUS
        valueAnimator.setEvaluator(FloatEvaluator())

        // interpolator to smooth out the ripple animation
        valueAnimator.interpolator = AccelerateDecelerateInterpolator()

        // listener to redraw the ground overlay with the evaluated values
        valueAnimator.addUpdateListener { animator ->
            val animatedRadius = animator.getAnimatedValue("radius") as Float
            val animatedAlpha = animator
                .getAnimatedValue("transparency") as Float
            // Width is twice the animated radius, e.g. halfway through a cycle a radius of 75
            // gives 150 m.
            groundOverlay?.setDimensions(2 * animatedRadius)
            groundOverlay?.setTransparency(animatedAlpha)
        }
        valueAnimator.start()
    }


    private fun moveToMyLocation() {
        val latLng = LatLng(mData.latitude, mData.longitude)
        googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f))
        // clear removes the earlier marker and ripple overlay, so only one of each exists after
        // each call.
        googleMap?.clear()
        googleMap?.addMarker(
            MarkerOptions()
                .position(latLng)
                .anchor(0.5f, 0.5f)
                .icon(bitmapDescriptorFromVector(requireContext(), R.drawable.ic_marker))
        )
        showRipples(latLng)
        // Setting isCurrent lets sensor updates turn the needle again.
        mData.isCurrent = true
        binding.setData(mData)
    }

    private val sensorListener = object : SensorEvents.CompassListener {
        override fun onNewAzimuth(azimuth: Float) {
            if (mData.isCurrent && binding.flNeedle.visibility == View.VISIBLE) {
                // Runs on the main thread because it changes a view.
                GlobalScope.launch(Dispatchers.Main) {
                    currentAzimuth = azimuth
                    // The needle turns against the azimuth: azimuth 30 gives a target of 330;
                    // adding 720 keeps the remainder positive.
                    mTargetDirection = (-azimuth + 720f) % 360
                    // calculate the short routine
                    if (mDirection != mTargetDirection) {
                        // Picks the shorter way round: from 350 to a target of 10, a becomes 370,
                        // so the needle moves +20 rather than -340.
                        var a = mTargetDirection
                        if (a - mDirection > 180) a -= 360
                        else if (a - mDirection < -180) a += 360
                        var d = a - mDirection
                        // d is used only to choose the step fraction: gaps of 1 degree or more use
                        // 0.4, smaller ones 0.3. With the default AccelerateInterpolator, which
                        // squares its input, this moves 16% or 9% of the gap, e.g. 350 + 0.16 * 20
                        // = 353.2.
                        d = if (abs(d) > 1) (if (d > 0) 1f else -1f) else d
                        mDirection += mInterpolator.getInterpolation(if (abs(d) >= 1) 0.4f else 0.3f) * (a - mDirection)
                        // Wraps results such as 370 or -5 back into [0, 360) before the rotation
                        // is set.
                        mDirection = (mDirection + 720) % 360
                        binding.ivNeedle.rotation = mDirection
                    }
                }
            }
        }

        // Gravity and magnetic strength updates are received but not used on this screen.
        override fun onGravityChange(x: Float, y: Float, z: Float) {}

        override fun onAbsMagnetic(mag: Int) {}

    }

    /**
     * Map state goes into a nested bundle under the key read back in onActivityCreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        var mapViewBundle = outState.getBundle("MapViewBundleKey")
        if (mapViewBundle == null) {
            mapViewBundle = Bundle()
            outState.putBundle("MapViewBundleKey", mapViewBundle)
        }
        binding.mapView.onSaveInstanceState(mapViewBundle)
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
        // The sensor is started only after onActivityCreated has created it, and is stopped in
        // onPause so readings stop while the screen is not in the foreground.
        if (this::sensorCompass.isInitialized) {
            sensorCompass.start()
        }
    }

    override fun onStart() {
        super.onStart()
        binding.mapView.onStart()
    }

    override fun onPause() {
        binding.mapView.onPause()
        super.onPause()
        if (this::sensorCompass.isInitialized) {
            sensorCompass.stop()
        }
    }

    override fun onStop() {
        binding.mapView.onStop()
        super.onStop()
    }

    override fun onDestroy() {
        // Cancelling the ripple animator first stops its listener from updating an overlay on a
        // destroyed map.
        valueAnimator.cancel()
        binding.mapView.onDestroy()
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.mapView.onLowMemory()
    }
}
