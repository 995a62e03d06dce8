/*
 * Runs the main compass screen. A sensor listener feeds azimuth, magnetic strength and gravity
 * readings that rotate either the built-in compass view or a custom drawable, update the
 * CompassInfo bound to the layout, and move a level bubble. Location is read through the fused
 * location client only after permission and location services are confirmed, then reverse-geocoded
 * into a short address in the same CompassInfo. A single permission dialog is rebuilt in text
 * before each show, and its click handler reads isRequireLocation and isSelectNever to pick
 * between a settings screen and a new request. Lifecycle callbacks restart the sensors, retry
 * location after a failure and toggle the VIP icon, while the button handlers share a 500 ms
 * debounce.
 */
package com.tortenex.compassfindtheway.features.main

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.location.Geocoder
import android.location.Location
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.integration.IntegrationHelper
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.InterstitialListener
import com.tortenex.compassfindtheway.Application
import com.tortenex.compassfindtheway.R
import com.tortenex.compassfindtheway.bases.BaseFragment
import com.tortenex.compassfindtheway.customview.CompassAlphaImageView
import com.tortenex.compassfindtheway.databinding.FragmentCompassBinding
import com.tortenex.compassfindtheway.datas.CompassInfo
import com.tortenex.compassfindtheway.datas.MapInfo
import com.tortenex.compassfindtheway.datas.SensorEvents
import com.tortenex.compassfindtheway.features.Sub2Activity
import com.tortenex.compassfindtheway.features.dialogs.PermissionDialog
import com.tortenex.compassfindtheway.utils.BillSPUtils
import com.tortenex.compassfindtheway.utils.BillUtils
import com.tortenex.compassfindtheway.utils.CompassFormatter
import com.tortenex.compassfindtheway.utils.PermissionsUtils
import com.tortenex.compassfindtheway.utils.ToastUtils
import com.tortenex.compassfindtheway.viewmodels.CompassViewModel
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Location calls skip the lint check; initLocation is reached only after
 * PermissionsUtils.checkFullPermission passes, from checkAndRequestPermission or
 * onRequestPermissionsResult.
 */
@SuppressLint("MissingPermission")
class CompassFragment : BaseFragment<FragmentCompassBinding>(), MainListener, InterstitialListener {

    private lateinit var sensorCompass: SensorEvents
    private lateinit var compassFormatter: CompassFormatter
    private lateinit var mGeocoder: Geocoder
    private lateinit var mCompassInfo: CompassInfo
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * One shared dialog object; showDialogPermission writes its message and button text before
     * every show, so whatever was set last is what appears.
     */
    private val dialogPermissionInstance by lazy {
        PermissionDialog.instance
    }
    /**
     * Built once in initDialogRequestPermission, which must run before anything calls
     * showDialogPermission.
     */
    private lateinit var dialogPermission: Dialog
    private lateinit var pref: SharedPreferences
    private var padding1dp = 0f
    /**
     * Half the custom compass image size, filled in after layout; both stay 0 until then, and the
     * bubble code uses them as the compass centre.
     */
    private var centerX = 0f
    private var centerY = 0f
    private var radiusNeedle = 0f
    /**
     * Time of the last shown magnetic strength, used to throttle onAbsMagnetic.
     */
    private var startTime = 0L
    /**
     * Set when the user is sent to the app details settings screen.
     */
    private var needSetting = false

    private var isMainCompass = true
    /**
     * Armed by the first tap on the custom compass area and cleared 300 ms later, so only a second
     * tap inside that window counts.
     */
    private var isClicked = false
    /**
     * Filled from PermissionsUtils.checkShouldShowPermission before the dialog is shown; when true
     * the dialog offers the settings screen instead of a new request.
     */
    private var isSelectNever = false
    /**
     * Rotation the custom image is heading for, kept in [0, 360).
     */
    private var mTargetDirection = 0f
    /**
     * Rotation actually applied to the custom image; each azimuth reading moves it part of the way
     * toward mTargetDirection.
     */
    private var mDirection = 0f
    /**
     * Default AccelerateInterpolator, so getInterpolation(t) returns t * t.
     */
    private var mInterpolator = AccelerateInterpolator()

    private val viewModel by activityViewModels<CompassViewModel>()
    /**
     * True while permission is granted but location services are off; it switches the dialog to
     * location-settings mode, and the dialog click clears it.
     */
    private var isRequireLocation = false
    /**
     * Receives the single fix asked for by requestNewLocationData; results arriving after the
     * fragment is detached are ignored.
     */
    private val mLocationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult?) {
            val mLastLocation: Location? = locationResult?.lastLocation
            mLastLocation?.let {
                if (isAdded) updateLocation(it)
            }
        }
    }
    /**
     * Last tilt readings, clamped to [-6, 6] in onGravityChange.
     */
    var startX = 0f
    var startY = 0f
    /**
     * addControls runs first because it creates CompassInfo, the sensor, the formatter and the
     * location client that later callbacks use; onStart comes after this, so the dialog and client
     * already exist when it may call them.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setDecorView()
        addControls()
        initDialogRequestPermission()
        addEvents()
        IntegrationHelper.validateIntegration(activity)
        startIronSourceInitTask()
        IronSource.shouldTrackNetworkState(activity, true)

    }


    /**
     * The background step does no work; onPostExecute runs on the main thread, where the ad SDK is
     * then started.
     */
    private fun startIronSourceInitTask() {
        object : AsyncTask<Void, Void, String>() {
            override fun doInBackground(vararg params: Void): String {
                return "null"
            }

            override fun onPostExecute(result: String) {
                initIronSource("YOUR_IRONSOURCE_APP_KEY")
            }
        }.execute()
    }

    /**
     * Loading an interstitial right after init lets IronSource.isInterstitialReady become true
     * before onLocationClicked checks it.
     */
    private fun initIronSource(appKey: String) {
        IronSource.init(activity, appKey)
        IronSource.loadInterstitial()
    }

    /**
     * Draws content behind a transparent status bar: on API 30+ through the insets controller, and
     * on older versions by clearing fullscreen and, from API 23, setting layout flags.
     */
    private fun setDecorView() {
        activity?.window?.let { window ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.insetsController?.show(WindowInsets.Type.statusBars())
                window.setDecorFitsSystemWindows(false)
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    window.decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                }
            }
            window.statusBarColor = Color.TRANSPARENT
        }
    }

    /**
     * CompassInfo is bound before the sensor starts, so the first readings already have a target
     * to write into.
     */
    private fun addControls() {
        binding.listener = this
        mCompassInfo = CompassInfo()
        binding.info = mCompassInfo
        padding1dp = resources.getDimension(R.dimen._1sdp)
        changeBackgroundTime()
        updateCompassImage()
        initSensor()
        initPositionNeedle()
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
        mGeocoder = Geocoder(requireContext(), Locale.getDefault())
        observableData()
    }

    /**
     * View.post defers the reads until the views have a size. If centerX is still 0 when the
     * bubble's post runs, the bubble is not moved.
     */
    private fun initPositionNeedle() {
        binding.ivCustomCompass.post {
            centerX = binding.ivCustomCompass.width / 2f
            centerY = binding.ivCustomCompass.height / 2f
        }
        binding.ivNeedleCircle.post {
            radiusNeedle = binding.ivNeedleCircle.width / 2f
            if (centerX > 0) {
                binding.ivNeedleCircle.apply {
                    x = centerX - radiusNeedle
                    // Vertical start is |centerY - radiusNeedle|; e.g. a 300 px tall compass and a
                    // 40 px bubble give centerY 150, radius 20 and y = 130, with x = 150 - 20 =
                    // 130 for a 300 px wide compass.
                    y = (max(centerY, radiusNeedle) - min(centerY, radiusNeedle))
                }
            }
        }
    }

    private fun initSensor() {
        sensorCompass = SensorEvents(requireContext())
        compassFormatter = CompassFormatter(requireContext())
        sensorCompass.setListener(getSensorListener())
        // Stop then start, the same restart pair onResume uses.
        sensorCompass.stop()
        sensorCompass.start()

    }

    /**
     * Reads the chosen compass name from the "Compass" preferences, defaulting to the built-in
     * one. Any other name is resolved to a drawable id by name and loaded into the custom image.
     */
    private fun updateCompassImage() {
        pref = Application.prefHelper.pref(requireContext(), "Compass")
        val compassResName: String? = pref.getString("Name", "ic_main_compass")
        // The comparison ignores case.
        if (compassResName.equals("ic_main_compass", true)) {
            // isMainCompass decides whether onNewAzimuth rotates the custom image.
            isMainCompass = true
            binding.ivCustomCompass.visibility = View.INVISIBLE
            binding.compassView.visibility = View.VISIBLE
        } else {
            isMainCompass = false
            binding.ivCustomCompass.visibility = View.VISIBLE
            binding.compassView.visibility = View.GONE
            val compassRes = resources.getIdentifier(
                compassResName,
                "drawable",
                requireActivity().packageName
            )
            Glide.with(this).load(compassRes).into(binding.ivCustomCompass)
        }
    }

    /**
     * currentCompass switches the shown compass directly from its resource id, while a true
     * refreshCompass re-reads the stored name through updateCompassImage.
     */
    private fun observableData() {
        viewModel.currentCompass.observe(viewLifecycleOwner) { compass ->
            if (compass.resId == R.drawable.ic_main_compass) {
                binding.ivCustomCompass.visibility = View.INVISIBLE
                binding.compassView.visibility = View.VISIBLE
            } else {
                binding.ivCustomCompass.visibility = View.VISIBLE
                binding.compassView.visibility = View.GONE
                Glide.with(this).load(compass.resId).into(binding.ivCustomCompass)
            }
        }
        viewModel.refreshCompass.observe(viewLifecycleOwner) {
            if (it) {
                updateCompassImage()
            }
        }
    }

    private fun changeBackgroundTime() {
        val calendar = Calendar.getInstance()
        val timeOfDay = calendar[Calendar.HOUR_OF_DAY]
        // Morning from 6 to 11, noon from 12 to 17, night otherwise
        val drawableResource = if (6 > timeOfDay || 11 < timeOfDay) {
            if (12 > timeOfDay || 17 < timeOfDay) R.drawable.night else R.drawable.noon
        } else {
            R.drawable.morning
        }
        // The root is not an ImageView, so a CustomTarget sets the loaded drawable as its
        // background; onLoadCleared does nothing, so the last background stays.
        Glide.with(binding.mainFragment).load(drawableResource).into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
            ) {
                binding.mainFragment.background = resource
            }

            override fun onLoadCleared(placeholder: Drawable?) {

            }
        })
    }

    /**
     * Sensor callbacks switch to the main dispatcher before touching views.
     */
    private fun getSensorListener() = object : SensorEvents.CompassListener {
        override fun onNewAzimuth(azimuth: Float) {
            GlobalScope.launch(Dispatchers.Main) {
                // A GONE built-in view means the custom image mode is active; otherwise the
                // built-in view gets the azimuth itself.
                if (binding.compassView.visibility == View.GONE) {

                    if (!isMainCompass) {
                        // Image rotation runs opposite to the azimuth; e.g. azimuth 90 gives (-90
                        // + 720) % 360 = 270. Adding 720 keeps the value positive for azimuths up
                        // to 720.
                        mTargetDirection = (-azimuth + 720) % 360
                        if (mDirection != mTargetDirection) {
                            // Take the shorter way round the circle
                            var target = mTargetDirection
                            // E.g. mDirection 350 and target 10: 10 - 350 = -340 is below -180, so
                            // the target becomes 370 and the step is +20 instead of -340.
                            if (target - mDirection > 180) {
                                target -= 360
                            } else if (target - mDirection < -180) {
                                target += 360
                            }
                            val dd = target - mDirection
                            // diff is dd clamped to [-1, 1]; only its size is used, to pick the
                            // easing input.
                            val diff = if (abs(dd) > 1.0f) if (dd > 0) 1.0f else -1.0f else dd
                            // A gap of 1 degree or more uses getInterpolation(0.4) = 0.16, a
                            // smaller gap uses 0.09. E.g. a gap of 20 moves mDirection by 3.2,
                            // from 350 to 353.2.
                            mDirection += (target - mDirection) * mInterpolator.getInterpolation(if (abs( diff) >= 1.0f) 0.4f else 0.3f)
                            // Wraps the result back into [0, 360), e.g. 370 becomes 10.
                            mDirection = (mDirection + 720) % 360
                            binding.ivCustomCompass.rotation = mDirection
                        }
                    }
                    // The degree text is updated in both modes.
                    if (updateInfoCompass(azimuth)) return@launch
                } else {
                    binding.compassView.onAzimuthChanged(azimuth)
                    if (updateInfoCompass(azimuth)) return@launch
                }
            }

        }

        // The first reading always passes, because startTime starts at 0. The check runs before
        // the coroutine is launched, so skipped readings create no work.
        override fun onAbsMagnetic(mag: Int) {
            // Update the strength at most once a second
            if (SystemClock.elapsedRealtime() - startTime < 1000) {
                return
            } else {
                startTime = SystemClock.elapsedRealtime()
            }
            GlobalScope.launch(Dispatchers.Main) {
                mCompassInfo.strength = mag
                binding.info = mCompassInfo
            }
        }

        // Each axis is clamped to ±6, divided by x² + y² + z², and scaled by the compass width
        // (centerX * 2). E.g. lying flat (sum about 96), x = 3 on a 300 px compass moves the
        // bubble about 9.4 px right. y is subtracted, so the vertical offset has the opposite sign
        // to y.
        override fun onGravityChange(x: Float, y: Float, z: Float) {
            GlobalScope.launch(Dispatchers.Main) {
                // Clamp the tilt to [-6, 6] and move the level bubble accordingly
                startX =
                    if (abs(x) > 6) if (x < 0) -6f else 6f else x
                startY =
                    if (abs(y) > 6) if (y < 0) -6f else 6f else y
                val all = x * x + y * y + z * z
                binding.ivNeedleCircle.run {
                    this.x =
                        (centerX - radiusNeedle) + (startX / all * (centerX * 2))
                    this.y =
                        (max(centerY, radiusNeedle) - min(
                            centerY,
                            radiusNeedle
                        )) - (startY / all * (centerX * 2))
                }
            }
        }

    }

    /**
     * A null from the formatter leaves the old degree text. Setting binding.info again pushes the
     * changed object to the layout, and the result is always false.
     */
    private fun updateInfoCompass(azimuth: Float): Boolean {
        compassFormatter.format(azimuth)?.let {
            mCompassInfo.degree = it
            binding.info = mCompassInfo
        }

        return false
    }

    private fun initDialogRequestPermission() {

        // The click has three outcomes: location settings when services are off, app details
        // settings when the user chose not to be asked again, and a new permission request
        // otherwise.
        dialogPermission = dialogPermissionInstance.buildPermissionDialog(requireContext(), onClick = {
            if (!isRequireLocation) {
                if (isSelectNever) {
                    // Only the settings screen can grant permission in this state; the flag is
                    // reset so the next dialog starts from a fresh check.
                    needSetting = true
                    isSelectNever = false
                    val intent =
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:" + requireActivity().packageName)
                        )
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)

                } else {
                    // Called without onGranted, so after a grant the location is fetched by
                    // onRequestPermissionsResult, not here.
                    checkAndRequestPermission()
                }
            } else {
                // Cleared so the next dialog shows the permission text again unless services are
                // still off.
                isRequireLocation = false
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                startActivity(intent)
            }
        }, onDismiss = {
        })
    }

    /**
     * Only request code 1, the one checkAndRequestPermission uses, is handled. An empty result
     * means the request was interrupted and is ignored, and the grant is re-checked through
     * PermissionsUtils rather than read from grantResults.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            1 -> {
                if (grantResults.isNotEmpty()) {
                    if (PermissionsUtils.checkFullPermission(requireContext())) {
                        initLocation()
                    }
                }
            }
        }
    }

    /**
     * With services on, the cached last location is used and a fresh single fix is requested only
     * when none exists; with services off, the dialog is shown in location mode.
     */
    private fun initLocation() {
        if (PermissionsUtils.isLocationEnabled(requireContext())) {
            fusedLocationClient.lastLocation.addOnSuccessListener { location: Location? ->
                // The answer may come after the user has left the screen; it is then dropped.
                if (!isAdded) return@addOnSuccessListener
                if (location == null) {
                    requestNewLocationData()
                } else {
                    updateLocation(location)
                }
            }
        } else {
            isRequireLocation = true
            showDialogPermission()
        }
    }

    private fun requestNewLocationData() {
        // High accuracy with zero intervals and numUpdates 1 asks for one fix as soon as possible,
        // so mLocationCallback fires once.
        val mLocationRequest = LocationRequest().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            interval = 0L
            fastestInterval = 0L
            numUpdates = 1
        }

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
        // Looper.myLooper() is the main looper here, because the task success listener that calls
        // this runs on the main thread.
        fusedLocationClient.requestLocationUpdates(
            mLocationRequest,
            mLocationCallback,
            Looper.myLooper()
        )
    }

    /**
     * Coordinates are stored before geocoding, so they survive a geocoder failure.
     */
    private fun updateLocation(mLastLocation: Location) {
        mCompassInfo.latitude = mLastLocation.latitude
        mCompassInfo.longitude = mLastLocation.longitude
        try {
            val list = mGeocoder.getFromLocation(
                mLastLocation.latitude,
                mLastLocation.longitude, 1
            )
            // An empty or null result leaves the previous location text unchanged.
            if (list != null && list.size > 0) {
                var address = list[0].getAddressLine(0)
                if (address.isNullOrEmpty()) {
                    address = getString(R.string.error_location)
                } else {
                    // Keep only the last two parts of the address
                    val items = address.split(",")
                    // E.g. "a, b, c" splits into "a", " b", " c" and becomes " b,  c", since the
                    // leading spaces are kept.
                    if (items.size >= 2) address =
                        "${items[items.size - 2]}, ${items[items.size - 1]}"
                }
                mCompassInfo.location = address
            }
        } catch (e: Exception) {
            // Any geocoder exception stores the error string, which onResume compares against to
            // retry the location.
            mCompassInfo.location = getString(R.string.error_location)
        }
        binding.info = mCompassInfo
    }

    /**
     * Fills the shared dialog before showing it: services off gives the location message with a
     * settings button, otherwise the permission message with a settings or grant button depending
     * on isSelectNever.
     */
    private fun showDialogPermission() {
        if (!isRequireLocation) {
            dialogPermissionInstance.messagePermission =
                getString(R.string.message_permission)
            if (isSelectNever) {
                dialogPermissionInstance.textPositive =
                    getString(R.string.text_setting)
            } else {
                dialogPermissionInstance.textPositive =
                    getString(R.string.text_grant)
            }
        } else {
            dialogPermissionInstance.messagePermission =
                getString(R.string.message_location)
            dialogPermissionInstance.textPositive =
                getString(R.string.text_setting)
        }
        dialogPermission.show()
    }

    private fun addEvents() {
        // Tied to viewLifecycleOwner, so the callback is removed along with the view.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, object :
                OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    handleToExitApp()
                }
            })

        // Opens the custom compass screen on a double tap within 300 ms
        binding.layoutCustomCompass.setOnClickListener {
            // A second tap inside the 300 ms window opens the screen and disarms the flag; the
            // open still passes through the 500 ms debounce.
            if (isClicked) {
                onCustomCompassClicked()
                isClicked = false
            } else {
                isClicked = true
                Handler(Looper.getMainLooper()).postDelayed({ isClicked = false }, 300)
            }
        }
    }

    override fun onVipClicked() {
        if (checkDebounceClick()) {
            return
        }
        val intent = Intent(context, Sub2Activity::class.java)
        startActivity(intent)
    }

    override fun onManualClicked() {
        if (checkDebounceClick()) {
            return
        }
        findNavController().navigate(R.id.action_compassFragment_to_manualFragment)
    }

    override fun onCustomCompassClicked() {
        if (checkDebounceClick()) {
            return
        }
        // Navigating only from compassFragment keeps an action from being fired while another
        // destination is current, where Navigation would reject it.
        if (findNavController().currentDestination != null && findNavController().currentDestination!!.id == R.id.compassFragment) {
            findNavController().navigate(R.id.action_compassFragment_to_customCompassFragment)
        }
    }

    override fun onLocationClicked() {
        // The interstitial check runs before the debounce and only when BillUtils.showFull allows
        // it and an ad is loaded.
        if (BillUtils.showFull(requireActivity()) && IronSource.isInterstitialReady()) {
            IronSource.showInterstitial()
        }
        if (checkDebounceClick()) {
            return
        }

        if (PermissionsUtils.haveLocationPermission(requireContext())) {
            // The current coordinates and address go to the location dialog as a MapInfo under
            // "InfoMap"; without permission the dialog asks for it instead.
            val infoMap = MapInfo(
                latitude = mCompassInfo.latitude,
                longitude =  mCompassInfo.longitude,
                location = mCompassInfo.location,
            )
            val args = bundleOf("InfoMap" to infoMap)
            if (findNavController().currentDestination != null && findNavController().currentDestination!!.id == R.id.compassFragment) {
                findNavController().navigate(R.id.action_compassFragment_to_locationDialogFragment, args)
            }
            // The double-tap hint is shown only when ToastUtils.checkToastNull returns true.
            if (ToastUtils.checkToastNull()) ToastUtils.showToast(requireContext(), getString(R.string.text_double_tap))
        } else {
            isSelectNever = PermissionsUtils.checkShouldShowPermission(requireActivity())
            showDialogPermission()
        }
    }

    override fun onMapClicked() {
        if (checkDebounceClick()) {
            return
        }
        navigateToMap()
    }

    /**
     * Shared by all buttons, so a tap on any of them blocks taps on the others for 500 ms.
     */
    private var mLastClickTime: Long = 0
    /**
     * E.g. an accepted tap at 1000 ms sets mLastClickTime to 1000; a tap at 1300 is blocked and
     * leaves it at 1000; a tap at 1600 is accepted.
     */
    private fun checkDebounceClick(): Boolean {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
            return true
        }
        mLastClickTime = SystemClock.elapsedRealtime()
        return false
    }

    private fun navigateToMap() {
        // Without permission, isSelectNever is refreshed before the dialog so the right button
        // text appears.
        if (PermissionsUtils.haveLocationPermission(requireContext())) {
            findNavController().navigate(R.id.action_compassFragment_to_mapFragment)
        } else {
            isSelectNever = PermissionsUtils.checkShouldShowPermission(requireActivity())
            showDialogPermission()
        }
    }


    /**
     * Each start re-checks permission: if granted with services on the location is fetched, if
     * services are off the dialog opens, and otherwise the system request is made and answered in
     * onRequestPermissionsResult.
     */
    override fun onStart() {
        super.onStart()
        checkAndRequestPermission {
            initLocation()
        }
    }

    /**
     * Restarts the sensor and the built-in view, which onPause stopped, and retries location only
     * when the last attempt ended with the error text.
     */
    override fun onResume() {
        super.onResume()
        IronSource.onResume(activity)
        if (::sensorCompass.isInitialized) {
            sensorCompass.stop()
            sensorCompass.start()
        }
        binding.compassView.onPause()
        binding.compassView.onResume()
        if (mCompassInfo.location == requireContext().getString(R.string.error_location)) {
            checkAndRequestPermission {
                initLocation()
            }
        }

        // The VIP icon is hidden once "RATEC" is true; otherwise it is shown only while the stored
        // Sub_STATUS is "Sub_NOT" or empty.
        if (!BillSPUtils.getBooleanValue("RATEC", activity)) {
            billStatus = BillSPUtils.getStringValue("Sub_STATUS", context)
            if (billStatus == "Sub_NOT" || billStatus == "") {
                requireView().findViewById<CompassAlphaImageView>(R.id.icVip).setVisibility(View.VISIBLE)
            } else    {
                requireView().findViewById<CompassAlphaImageView>(R.id.icVip).setVisibility(View.GONE)
            }
        } else {
            requireView().findViewById<CompassAlphaImageView>(R.id.icVip).setVisibility(View.GONE)
        }

    }

    /**
     * Stops the sensor and the built-in view to match the restart in onResume.
     */
    override fun onPause() {
        super.onPause()
        IronSource.onPause(activity)
        if (::sensorCompass.isInitialized) {
            sensorCompass.stop()
        }
        binding.compassView.onPause()
    }

    private var billStatus:String = ""
    /**
     * onGranted runs only when full permission is held and location services are on. The default
     * does nothing, for callers that only want the permission flow.
     */
    private fun checkAndRequestPermission(onGranted: () -> Unit = { }) {

        if (PermissionsUtils.checkFullPermission(requireContext())) {
            if (PermissionsUtils.isLocationEnabled(requireContext())) {
                onGranted()
            } else {
                isRequireLocation = true
                showDialogPermission()
            }
        } else {
            // Request code 1 is the one onRequestPermissionsResult handles.
            requestPermissions(
                PermissionsUtils.PERMISSIONS,
                1
            )
        }
    }

    override fun onInterstitialAdReady() {
        TODO("Not yet implemented")
    }

    override fun onInterstitialAdLoadFailed(ironSourceError: IronSourceError?) {
        TODO("Not yet implemented")
    }

    override fun onInterstitialAdOpened() {
        TODO("Not yet implemented")
    }

    override fun onInterstitialAdClosed() {
        TODO("Not yet implemented")
    }

    override fun onInterstitialAdShowSucceeded() {
        TODO("Not yet implemented")
    }

    override fun onInterstitialAdShowFailed(ironSourceError: IronSourceError?) {
        TODO("Not yet implemented")
    }

    override fun onInterstitialAdClicked() {
        TODO("Not yet implemented")
    }

    /**
     * Layout that provides the FragmentCompassBinding fields used throughout this fragment.
     */
    override fun getLayoutId() = R.layout.fragment_compass
}
