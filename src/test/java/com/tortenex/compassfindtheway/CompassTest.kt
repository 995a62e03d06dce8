/*
 * Robolectric tests of the compass screen, reached through the intro. setUp grants both location
 * permissions and registers an accelerometer and a magnetometer with the shadow SensorManager.
 * openCompass builds MainActivity, taps through the intro and keeps the CompassFragment, and send
 * feeds readings to the registered listeners. The tests cover the heading for a fixed field, the
 * degree text at each side's border, and the strength text's colour bands and clamp. They also
 * cover the VIP icon against the stored subscription status, and that back on the compass finishes
 * the activity.
 */
package com.tortenex.compassfindtheway

import android.Manifest
import android.content.Context
import android.graphics.Color
import android.hardware.Sensor
import android.hardware.SensorManager
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.tortenex.compassfindtheway.customview.CompassAlphaTextView
import com.tortenex.compassfindtheway.customview.CompassView
import com.tortenex.compassfindtheway.datas.CompassInfo
import com.tortenex.compassfindtheway.features.Sub2Activity
import com.tortenex.compassfindtheway.features.main.CompassFragment
import com.tortenex.compassfindtheway.utils.BillSPUtils
import com.tortenex.compassfindtheway.utils.CompassFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
class CompassTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val sensors get() = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var compass: CompassFragment

    @Before
    fun setUp() {
        // Granted before any activity is built, so permission checks made during start-up already
        // pass.
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // getDefaultSensor in send returns these shadow sensors, one for each type used.
        for (type in listOf(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD))
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(type))
    }

    private fun tap(view: View) {
        // Down and up both at (1, 1) fall inside any view of at least 1x1 pixel, so alphaTouch's
        // inclusive bounds check accepts the release as a click.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        idle()
    }

    /** Starts the app's MainActivity and goes through the intro (next, next, let go) to the compass. */
    private fun openCompass() {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The first CompassAlphaTextView found under the host's view is taken as the intro button.
        val button = views(host.requireView()).filterIsInstance<CompassAlphaTextView>().first()
        repeat(3) { tap(button) }
        // The current destination must be the compass by now; otherwise the cast throws
        // ClassCastException.
        compass = host.childFragmentManager.primaryNavigationFragment as CompassFragment
        idle(1000) // the screen's clocks (strength once a second, click debounce) start from boot
    }

    private fun send(type: Int, vararg values: Float) {
        // Each event gets a fresh nanoTime timestamp, and with the sleep below consecutive events
        // are at least 2 ms apart.
        val event = SensorEventBuilder.newBuilder().setSensor(sensors.getDefaultSensor(type))
            .setValues(values).setTimestamp(System.nanoTime()).build()
        shadowOf(sensors).sendSensorEventToListeners(event)
        Thread.sleep(2) // SensorEvents drops an event that comes in the same millisecond as the last
    }

    @Test
    fun headingEastTurnsDialAndShowsDegreeAndStrength() {
        openCompass()
        // Flat phone, the horizontal field along -x: the top edge points east.
        repeat(10) {
            // Gravity along +z alone means the phone lies flat, with its screen up.
            send(Sensor.TYPE_ACCELEROMETER, 0f, 0f, 9.81f)
            send(Sensor.TYPE_MAGNETIC_FIELD, -20f, 0f, -40f)
        }
        idle()
        val dial = compass.binding.compassView
        // The private field is read by reflection; the expected 270 is 360 minus the 90 degree
        // heading.
        val target = CompassView::class.java.getDeclaredField("mTargetDirection").apply { isAccessible = true }
        assertEquals(270f, target.getFloat(dial), 0.01f) // turned against the heading
        val view = compass.requireView()
        // 90 falls in the east side: (90 + 22.5) / 45 = 2.5, whose integer part 2 picks sotw_east.
        assertEquals("90°E", view.findViewById<TextView>(R.id.tvDegree).text.toString())
        // sqrt(20² + 0² + 40²) = sqrt(2000) ≈ 44.7, shown as 44.
        assertEquals("STRENGTH: 44µT", view.findViewById<TextView>(R.id.tvStrength).text.toString())
    }

    @Test
    fun formatterSidesChangeAtTheirBorders() {
        val f = CompassFormatter(app)
        // 22.5 gives (22.5 + 22.5) / 45 = 1, NE, while 22.4 stays at index 0, N. 337.5 gives 360 /
        // 45 = 8, and 8 % 8 wraps to N. -90 becomes ((-90 % 360) + 360) % 360 = 270, W. The degree
        // part is truncated, so 22.5 shows as 22.
        val cases = mapOf(0f to "0°N", 22.4f to "22°N", 22.5f to "22°NE", 67.5f to "67°E", 157.5f to "157°S",
            202.4f to "202°S", 292.5f to "292°NW", 337.4f to "337°NW", 337.5f to "337°N", 359.9f to "359°N",
            360f to "0°N", -90f to "270°W")
        cases.forEach { (azimuth, text) -> assertEquals("azimuth $azimuth", text, f.format(azimuth)) }
    }

    @Test
    fun strengthColourBandsAndClamp() {
        openCompass()
        val view = compass.requireView().findViewById<TextView>(R.id.tvStrength)
        // Each case is an input strength, the expected number and the expected colour. Under 30,
        // 30 to 60 and over 60 each get their own colour. Values outside 0..200 are expected
        // clamped, -5 to 0 and 250 to 200.
        val cases = listOf(-5 to "0" to "#FFC107", 29 to "29" to "#FFC107", 30 to "30" to "#4CAF50",
            60 to "60" to "#4CAF50", 61 to "61" to "#F44336", 250 to "200" to "#F44336")
        for ((input, colour) in cases) {
            // The bound CompassInfo is set straight on the binding, and executePendingBindings
            // applies it now instead of on the next frame.
            compass.binding.info = CompassInfo(strength = input.first)
            compass.binding.executePendingBindings()
            val text = view.text as Spanned
            assertEquals("STRENGTH: ${input.second}µT", text.toString())
            // single() fails on zero spans as well as on more than one.
            val span = text.getSpans(0, text.length, ForegroundColorSpan::class.java).single()
            assertEquals("strength ${input.first}", Color.parseColor(colour), span.foregroundColor)
            // The span must begin where the number begins, so the "STRENGTH: " label before it
            // keeps the default colour.
            assertEquals(text.indexOf(input.second), text.getSpanStart(span))
        }
    }

    @Test
    fun vipIconFollowsSubscriptionAndOpensOffer() {
        openCompass()
        val vip = compass.requireView().findViewById<View>(R.id.icVip)
        val dial = compass.requireView().findViewById<View>(R.id.layout_custom_compass)
        val size = dial.height
        // Both values are stored before pause and resume, which send the screen through onResume
        // again with the new state.
        fun shownWith(status: String, ratec: Boolean): Boolean {
            BillSPUtils.putStringValue(BillSPUtils.Sub_STATUS, status, app)
            BillSPUtils.putBooleanValue(BillSPUtils.RATEC, ratec, app)
            controller.pause().resume()
            idle()
            return vip.visibility == View.VISIBLE
        }
        // Each expected value equals showFull's result for that status and RATEC pair: only an
        // empty status or Sub_NOT, with RATEC false, shows the icon.
        assertEquals(listOf(true, true, false, false, false),
            listOf("" to false, "Sub_NOT" to false, "Sub_FREE" to false, "" to true, "Sub_NOT" to true)
                .map { shownWith(it.first, it.second) })
        // The dial keeps the height it had before the status changes, so hiding the icon does not
        // resize it.
        assertEquals("dial size with the VIP icon hidden", size, dial.height)
        shownWith("Sub_NOT", false)
        // The icon is shown again before the tap, which must start Sub2Activity as the next
        // activity.
        tap(vip)
        assertEquals(Sub2Activity::class.java.name,
            shadowOf(controller.get()).nextStartedActivity.component!!.className)
    }

    @Test
    fun backOnCompassLeavesTheApp() {
        openCompass()
        // The back press goes through the dispatcher, as a system back would, so callbacks
        // registered by the fragments receive it.
        controller.get().onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(controller.get().isFinishing)
    }
}
