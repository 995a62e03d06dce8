/*
 * Robolectric tests of the place shown on the compass screen and of its permission, location-off
 * and location dialogs, plus top-level helpers that MapTest also calls. compassScreen grants
 * permissions and switches location on or off, builds MainActivity and clicks through the intro.
 * compassWithPlace starts without permission, answers the screen's request by hand and then feeds
 * a fixed GPS fix to LocationManager. geocode reaches the screen's Geocoder through its mGeocoder
 * field, so each test decides what the address lookup returns. The ToastUtils toast field is
 * cleared before each test.
 */
package com.tortenex.compassfindtheway

import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.tortenex.compassfindtheway.customview.CompassAlphaTextView
import com.tortenex.compassfindtheway.features.location.LocationDialogFragment
import com.tortenex.compassfindtheway.features.main.CompassFragment
import com.tortenex.compassfindtheway.utils.PermissionsUtils
import com.tortenex.compassfindtheway.utils.ToastUtils
import java.time.Duration
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

// ---- helpers shared with MapTest ----
internal val app get() = RuntimeEnvironment.getApplication()
internal val locationManager get() = app.getSystemService(LocationManager::class.java)
/**
 * Runs the main-looper tasks due within ms of Robolectric's looper clock; with the default 0 it
 * runs only what is due now.
 */
internal fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
internal fun text(id: Int): String = app.getString(id)

internal fun hanoi() = Location(LocationManager.GPS_PROVIDER).apply { latitude = 21.0285; longitude = 105.8542; time = 1000 }

/** MainActivity from its start: the intro's button (next, next, let go), then the compass screen. */
internal fun compassScreen(grant: Boolean = true, locationOn: Boolean = true): ActivityController<MainActivity> {
    // Granting before the activity is built means the screen never has to ask; with grant false
    // the permissions are left for it to request.
    if (grant) shadowOf(app).grantPermissions(*PermissionsUtils.PERMISSIONS)
    // The global location switch and the GPS provider both follow locationOn, so the screen sees
    // location either fully on or fully off.
    shadowOf(locationManager).setLocationEnabled(locationOn)
    shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, locationOn)
    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    // Each round clicks the first CompassAlphaTextView in depth-first order, the intro's button,
    // then idles so the page changes before the next click.
    repeat(3) { views(controller.get().window.decorView).filterIsInstance<CompassAlphaTextView>()[0].performClick(); idle() }
    idle(600) // past CompassFragment's 500 ms click debounce
    return controller
}

/**
 * Depth-first list of v and all its descendants, each parent before its children, used to find
 * views by class.
 */
internal fun views(v: View): List<View> =
    listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

internal fun navHost(a: MainActivity) = a.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
internal fun destination(a: MainActivity) = navHost(a).navController.currentDestination!!.id
/**
 * last picks the most recently added fragment of type T, so a dialog fragment opened over the
 * screen is the one returned; it throws when there is none.
 */
internal inline fun <reified T : Fragment> fragment(a: MainActivity) =
    navHost(a).childFragmentManager.fragments.filterIsInstance<T>().last()
internal fun click(a: MainActivity, id: Int) { a.findViewById<View>(id).performClick(); idle() }

/** J6, J7: the place on the compass screen, the permission dialog and the location dialog. */
@RunWith(RobolectricTestRunner::class)
class LocationTest {
    /**
     * Expected degrees, minutes and seconds of hanoi: 0.0285 times 60 is 1.71 minutes, and 0.71
     * times 60 is 42.6 seconds, shown as 42; 0.8542 times 60 is 51.252 minutes, and 0.252 times 60
     * gives 15 seconds.
     */
    private val hanoiDms = "21°1'42\" N   105°51'15\" E"

    @Before
    fun setUp() {
        ReflectionHelpers.setStaticField(ToastUtils::class.java, "toast", null) // its hint toast outlives a test
    }

    private fun address(line: String) = Address(Locale.US).apply { setAddressLine(0, line) }

    /** The geocoder the compass screen made answers with these addresses (null: it throws). */
    private fun geocode(a: MainActivity, addresses: List<Address>?) =
        shadowOf(ReflectionHelpers.getField<Geocoder>(fragment<CompassFragment>(a), "mGeocoder")).setFromLocation(addresses)

    /** First run: the compass screen asks for the permission, the user grants it, a fix arrives. */
    private fun compassWithPlace(addresses: List<Address>?): ActivityController<MainActivity> {
        // The screen is expected to have asked for exactly PERMISSIONS; the grant is applied on
        // the shadow before onRequestPermissionsResult is called by hand, since Robolectric sends
        // no answer itself.
        val controller = compassScreen(grant = false)
        val a = controller.get()
        geocode(a, addresses)
        val asked = shadowOf(a).lastRequestedPermission
        assertEquals(PermissionsUtils.PERMISSIONS.toList(), asked.requestedPermissions.toList())
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PERMISSION_GRANTED, PERMISSION_GRANTED))
        idle()
        shadowOf(locationManager).simulateLocation(hanoi()) // the fresh fix asked for
        idle()
        return controller
    }

    private fun shown(a: MainActivity, id: Int) = a.findViewById<TextView>(id).text.toString()
    private fun dialogText(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id).text.toString()
    private fun dialogPositive() { ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvPositivePermission).performClick(); idle() }
    /**
     * Sets the should-show-rationale flag for every permission, which the screen uses to choose
     * between asking again and opening the app's settings.
     */
    private fun rationale(show: Boolean) =
        PermissionsUtils.PERMISSIONS.forEach { shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(it, show) }

    @Test
    fun placeShowsCoordinatesAndLastTwoAddressParts() {
        val a = compassWithPlace(listOf(address("12 Trang Tien, Hoan Kiem, Hanoi, Vietnam"))).get()
        assertEquals(hanoiDms, shown(a, R.id.tvCoordinates))
        // The line "12 Trang Tien, Hoan Kiem, Hanoi, Vietnam" is expected to show only its last
        // two comma-separated parts; whitespace is collapsed so only the words and their order are
        // checked.
        assertEquals("Hanoi, Vietnam", shown(a, R.id.tvAddress).trim().replace(Regex("\\s+"), " "))
    }

    @Test
    fun geocoderFailureShowsErrorAndIsRetriedOnResume() {
        val controller = compassWithPlace(null)
        val a = controller.get()
        assertEquals(text(R.string.error_location), shown(a, R.id.tvAddress))
        assertEquals(hanoiDms, shown(a, R.id.tvCoordinates))
        // A line with no space after the comma still gives "Hanoi, Vietnam", so the parts are
        // expected to be rejoined with a comma and a space.
        geocode(a, listOf(address("Hanoi,Vietnam")))
        // Pause and resume make the screen look the address up again, this time answered by the
        // new address.
        controller.pause().resume()
        idle()
        assertEquals("Hanoi, Vietnam", shown(a, R.id.tvAddress))
    }

    /** Back leaves the app while the screen's ask for the place is unanswered: the answer finds it gone. */
    @Test
    fun leavingBeforeThePlaceAnswersIsQuiet() {
        val controller = compassScreen()
        controller.pause().stop().start().resume() // asks for the place again
        controller.get().onBackPressedDispatcher.onBackPressed()
        controller.pause().stop().destroy()
        idle()
        // The test passes when the pending place answer, delivered during idle after destroy,
        // throws nothing.
        assertTrue(controller.get().isDestroyed)
    }

    @Test
    fun locationOffShowsDialogOpeningLocationSettings() {
        val a = compassScreen(locationOn = false).get()
        assertEquals(text(R.string.message_location), dialogText(R.id.tvMessagePermission))
        assertEquals(text(R.string.text_setting), dialogText(R.id.tvPositivePermission))
        dialogPositive()
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(a).nextStartedActivity.action)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun deniedPermissionAsksAgainOrOpensAppSettings() {
        val a = compassScreen(grant = false).get()
        rationale(true) // denied once: the system would ask again
        click(a, R.id.ivLocation)
        assertEquals(text(R.string.message_permission), dialogText(R.id.tvMessagePermission))
        assertEquals(text(R.string.text_grant), dialogText(R.id.tvPositivePermission))
        val asked = shadowOf(a).lastRequestedPermission
        dialogPositive()
        // A different request object shows that the Grant button asked the system again instead of
        // leaving the earlier request as the last one.
        assertNotSame(asked, shadowOf(a).lastRequestedPermission)

        rationale(false) // "don't ask again": only the app's settings page can grant it
        // Waits past the click debounce so the second icon click is not ignored.
        idle(600)
        click(a, R.id.ivLocation)
        assertEquals(text(R.string.text_setting), dialogText(R.id.tvPositivePermission))
        dialogPositive()
        val settings = shadowOf(a).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + a.packageName, settings.dataString)
    }

    @Test
    fun locationIconOpensDialogWithAddressAndItsMapAreaOpensTheMap() {
        val a = compassWithPlace(listOf(address("Hoan Kiem, Hanoi, Vietnam"))).get()
        click(a, R.id.ivLocation)
        val dialog = fragment<LocationDialogFragment>(a)
        assertEquals(shown(a, R.id.tvAddress), dialog.binding.tvNameLocation.text.toString())
        // text_latitude is formatted with the raw 21.0285, so the dialog is expected to show
        // decimal degrees while the screen shows degrees, minutes and seconds.
        assertEquals(app.getString(R.string.text_latitude, 21.0285), dialog.binding.tvLatitude.text.toString())
        // Opening the dialog is also expected to show the double-tap hint toast.
        assertEquals(text(R.string.text_double_tap), ShadowToast.getTextOfLatestToast())
        dialog.binding.vMapLocation.performClick()
        idle()
        assertEquals(R.id.mapFragment, destination(a))
    }
}
