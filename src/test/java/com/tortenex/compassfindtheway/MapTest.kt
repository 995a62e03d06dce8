/*
 * Robolectric tests for the map screen opened from the compass screen's map icon. setUp gives the
 * shadow LocationManager a last known GPS fix, opens the compass screen and clicks ivMap, so each
 * test starts on MapFragment with that place. The tests read the fragment's binding, the
 * GoogleMap's camera, markers and ground overlays, Toasts and the navigation destination. The
 * googleMap getter works only when getMapAsync calls back before it returns; otherwise m!! throws.
 */
package com.tortenex.compassfindtheway

import android.animation.ValueAnimator
import android.location.LocationManager
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import com.bumptech.glide.request.Request
import com.google.android.gms.maps.GoogleMap
import com.tortenex.compassfindtheway.features.map.MapFragment
import com.tortenex.compassfindtheway.utils.PermissionsUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

/** J8: the map screen, reached by the compass screen's map icon with a known place. */
@RunWith(RobolectricTestRunner::class)
class MapTest {
    private lateinit var controller: ActivityController<MainActivity>
    private val a get() = controller.get()
    private val map get() = fragment<MapFragment>(a).binding
    private val googleMap: GoogleMap get() { var m: GoogleMap? = null; map.mapView.getMapAsync { m = it }; return m!! }

    @Before
    fun setUp() {
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, hanoi())
        controller = compassScreen()
        click(a, R.id.ivMap)
    }

    @Test
    fun placePutsCameraMarkerAndCoordinatesThereAndBackReturns() {
        assertEquals(R.id.mapFragment, destination(a))
        val camera = googleMap.cameraPosition
        assertEquals(listOf(21.0285, 105.8542, 15.0), listOf(camera.target.latitude, camera.target.longitude, camera.zoom.toDouble()))
        assertEquals(listOf(21.0285), googleMap.markers.map { it.position.latitude })
        assertEquals(1, googleMap.groundOverlays.size)
        val texts = views(map.root).filterIsInstance<TextView>().map { it.text.toString() }
        // Degrees, minutes and seconds, with the seconds truncated: 0.0285° × 60 = 1.71′ gives 1′,
        // and 0.71′ × 60 = 42.6″ gives 42″; 0.8542° gives 51.252′, so 51′ and 15″.
        assertTrue(texts.contains("N 21°1'42\" \t\t\tE 105°51'15\""))
        map.ivBackMap.performClick()
        idle()
        assertEquals(R.id.compassFragment, destination(a))
    }

    /** A recenter puts a new ripple there and the old one stops growing; back stops the ripple. */
    @Test
    fun recenterDrivesOnlyTheNewRippleAndBackStopsIt() {
        ShadowChoreographer.setPaused(true) // frames only as the clock moves: the ripple keeps running
        val screen = fragment<MapFragment>(a)
        screen.onLocationClick(false)
        idle(50)
        // single() fails unless the map holds exactly one overlay, the ripple of the first
        // recenter.
        val old = googleMap.groundOverlays.single()
        screen.onLocationClick(false)
        idle(50)
        // Still exactly one overlay, so the second recenter replaced the first ripple rather than
        // adding a second one.
        val ripple = googleMap.groundOverlays.single()
        val (oldWidth, width) = old.width to ripple.width
        repeat(10) { idle(50) }
        // Ten 50 ms steps (500 ms) leave the old overlay's width unchanged, while the new one's
        // width has moved.
        assertEquals(oldWidth, old.width)
        assertTrue(ripple.width != width)
        map.ivBackMap.performClick()
        idle()
        // Reads the fragment's private valueAnimator field by name, so renaming that field breaks
        // this test.
        assertFalse(ReflectionHelpers.getField<ValueAnimator>(screen, "valueAnimator").isRunning)
    }

    /** Back before the recenter's location task has answered: the answer finds the screen gone. */
    @Test
    fun backBeforeTheLocationAnswersLeavesQuietly() {
        fragment<MapFragment>(a).onLocationClick(false)
        map.ivBackMap.performClick()
        // Carries out the fragment removal for back now, so the location answer that idle()
        // delivers arrives after the screen is gone.
        navHost(a).childFragmentManager.executePendingTransactions()
        idle()
        assertEquals(R.id.compassFragment, destination(a))
    }

    @Test
    fun dragOnTheMapMarksTheViewNotCurrent() {
        assertTrue(map.data!!.isCurrent)
        // Set to a nonzero angle so that the reset to 0 after the drag can be seen.
        map.ivNeedle.rotation = 270f // heading east, as the sensor listener turns it
        val t = SystemClock.uptimeMillis()
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 100f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_UP to 200f))
            // Down at (100, 100), move to (200, 200), up there: a diagonal drag of 100 px, with
            // every event at time t.
            map.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, x, 0))
        idle()
        assertFalse(map.data!!.isCurrent)
        assertEquals(0f, map.ivNeedle.rotation)
        // The tag holds Glide's Request for this view; its private model field is what was asked
        // to load, here a drawable id.
        val icon = map.ivMyLocation.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) as Request
        assertEquals(R.drawable.ic_location_other, ReflectionHelpers.getField<Int>(icon, "model"))
    }

    @Test
    fun withoutThePermissionTheMapScreenGoesBack() {
        shadowOf(app).denyPermissions(*PermissionsUtils.PERMISSIONS) // revoked in the system settings
        controller.recreate()
        idle()
        assertEquals(text(R.string.text_enable_location), ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.compassFragment, destination(a))
    }
}
