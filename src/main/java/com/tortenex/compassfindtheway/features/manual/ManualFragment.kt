/*
 * Shows the magnetic-strength screen: on activity creation it sets up the window, binds the views,
 * creates a SensorEvents source and starts the IronSource ad SDK. An anonymous sensor listener
 * filters absolute magnetic readings by time. It puts each kept value into a CompassInfo bound to
 * the layout and slides the strength label along a bar whose screen start and width are read after
 * layout. Resume and pause start and stop the sensor and pass the events on to IronSource. Back
 * navigation pops the stack, then shows an interstitial if one is ready.
 */
package com.tortenex.compassfindtheway.features.manual

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.WindowInsets
import androidx.navigation.fragment.findNavController

import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.integration.IntegrationHelper
import com.tortenex.compassfindtheway.R
import com.tortenex.compassfindtheway.bases.BaseFragment
import com.tortenex.compassfindtheway.databinding.FragmentManualBinding
import com.tortenex.compassfindtheway.datas.CompassInfo
import com.tortenex.compassfindtheway.datas.SensorEvents

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ManualFragment : BaseFragment<FragmentManualBinding>(), ManualListener {
    val mPaint = Paint()

    val rect = Rect()
    lateinit var mCompassInfo: CompassInfo
    private var startTime = 0L
    /**
     * Bar width in pixels. It stays 0 until the posted callback in initViews reads a positive
     * width, and while it is 0 every label position clamps to startX.
     */
    var mWidthStrengthBar = 0f
    /**
     * Screen x of the bar's left edge, used as the origin for the label position.
     */
    var startX = 0f

    override fun getLayoutId(): Int {
        return R.layout.fragment_manual
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * initViews must run here, before onResume, because it assigns the lateinit mSensorEvent that
     * onResume starts.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setDecorView()
        initViews()
        IntegrationHelper.validateIntegration(activity)

        startIronSourceInitTask()
        //ironsource
        IronSource.shouldTrackNetworkState(activity, true)

    }

    private fun startIronSourceInitTask() {
        // The SDK init with the app key runs in onPostExecute on the main thread, once the
        // background step finishes.
        object : AsyncTask<Void?, Void?, String?>() {
            var advertisingId: String? = null
            override fun doInBackground(vararg params: Void?): String? {
                advertisingId ="null"
                return advertisingId
            }

            override fun onPostExecute(advertisingId: String?) {

                initIronSource("YOUR_IRONSOURCE_APP_KEY")
            }
        }.execute()
    }

    /**
     * Loads an interstitial right after init so that onBackPress can show it when it is ready.
     */
    private fun initIronSource(appKey: String) {

        IronSource.init(activity, appKey)

        IronSource.loadInterstitial()
    }

    /**
     * The pop runs first, so a ready ad appears over the previous screen.
     */
    override fun onBackPress() {
        findNavController().popBackStack()
        if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial()
        }
    }

    @Suppress("DEPRECATION")
    private fun setDecorView() {
        // On API 30 and later the status bar is shown through the insets controller and the
        // content fits the system windows. On older versions all systemUiVisibility flags are
        // cleared.
        activity?.window?.apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                insetsController?.apply {
                    show(WindowInsets.Type.statusBars())
                }
                setDecorFitsSystemWindows(true)
            } else {
                decorView.systemUiVisibility = 0
            }
            statusBarColor = Color.BLACK
        }
    }

    private fun initViews() {
        binding.listener = this
        mCompassInfo = CompassInfo()
        mSensorEvent = SensorEvents(requireContext())
        mSensorEvent.setListener(getSensorListener())

        binding.tvCurrentStrength.x = resources.getDimension(R.dimen._16sdp)
        // The bar's width and screen position are known only after layout, so they are read in a
        // posted runnable.
        binding.ivStrengthBar.post {
            val width = binding.ivStrengthBar.width
            val location = IntArray(2)
            binding.ivStrengthBar.getLocationOnScreen(location)
            startX = location[0].toFloat()
            if (width > 0) {
                mWidthStrengthBar = width.toFloat()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        mSensorEvent.start()
        IronSource.onResume(activity)
    }

    override fun onPause() {
        mSensorEvent.stop()
        IronSource.onPause(activity)
        super.onPause()

    }

    private fun getSensorListener(): SensorEvents.CompassListener {

        return object : SensorEvents.CompassListener {
            override fun onNewAzimuth(azimuth: Float) {
            }

            override fun onAbsMagnetic(mag: Int) {
                // Throttle updates to at most one every two seconds
                if (SystemClock.elapsedRealtime() - startTime < 2000) {
                    return
                }
                // The timestamp is taken only for readings that pass, so the window restarts from
                // the last accepted update rather than from the last event.
                startTime = SystemClock.elapsedRealtime()
                GlobalScope.launch(Dispatchers.Main) {
                    mCompassInfo.strength = mag
                    binding.data = mCompassInfo
                    val textStrength = binding.tvCurrentStrength.text.toString()
                    // The label text width, measured with mPaint, shifts the label right by a
                    // fifth of that width.
                    mPaint.getTextBounds(textStrength, 0, textStrength.length, rect)

                    // Strength is scaled so that 200 spans the whole bar. For example, mag 100
                    // with a bar width of 400 and a text width of 52 gives startX + 200 + 10,
                    // because rect.width()/5 uses integer division.
                    var newX = startX + ((mag * mWidthStrengthBar) / 200 + rect.width() / 5)
                    // Positions at or left of the start margin snap back to the bar's screen
                    // start; positions past the bar's end (start plus width) are clamped to that end.
                    if (newX <= resources.getDimension(R.dimen._16sdp))
                        newX = startX
                    else if (newX > startX + mWidthStrengthBar)
                        newX = startX + mWidthStrengthBar
                    // A duration of 0 moves the label at once while still going through the view
                    // animator.
                    binding.tvCurrentStrength.animate().x(newX).setDuration(0).start()
                }
            }

            override fun onGravityChange(x: Float, y: Float, z: Float) {}
        }
    }


    /**
     * Assigned in initViews; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var mSensorEvent: SensorEvents
}
