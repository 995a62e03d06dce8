/*
 * Robolectric tests for the subscription screens: SubActivity started from the launch intent,
 * Sub2Activity and Sub7DaysActivity. Each test sets up BillingClient's catalogue and its arranged
 * or owned purchases and the remote config values. It then drives the screens by clicks and looper
 * time. Finally it checks Sub_STATUS, RATEC and the seven-day timestamps in the "Compass"
 * SharedPreferences, and which activity was started. reset() must run first, and purchase tests
 * poll with waitFor.
 */
package com.tortenex.compassfindtheway

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import android.view.View
import android.widget.TextView
import android.widget.VideoView
import com.android.billingclient.api.BillingClient
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.tortenex.compassfindtheway.features.Sub2Activity
import com.tortenex.compassfindtheway.features.Sub7DaysActivity
import com.tortenex.compassfindtheway.features.SubActivity
import com.tortenex.compassfindtheway.utils.BillUtils
import com.tortenex.compassfindtheway.utils.RemoteConfigUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.LocalTime

@RunWith(RobolectricTestRunner::class)
class SubscriptionTest {
    private val app: Context get() = RuntimeEnvironment.getApplication()
    private val prefs get() = app.getSharedPreferences("Compass", Context.MODE_PRIVATE)
    private val status get() = prefs.getString("Sub_STATUS", "")
    /**
     * Milliseconds in a day: 24 × 60 × 60 × 1000.
     */
    private val day = 86_400_000L

    @Before
    fun reset() {
        // BillingClient keeps its catalogue, arranged and owned purchases in static lists, which
        // would otherwise carry from one test into the next.
        BillingClient.reset()
        FirebaseRemoteConfig.setServerValues(emptyMap())
        RemoteConfigUtils.getInstance().config.fetchAndActivate()
    }

    /** Purchase handling runs on Dispatchers.IO: wait (bounded) while the main looper idles. */
    private fun waitFor(what: () -> Boolean) {
        // Up to 300 rounds of a 10 ms sleep, about 3 s, each followed by idle(0) to run work
        // posted to the main looper; the last assert fails the test on timeout.
        repeat(300) { if (what()) return; Thread.sleep(10); idle(0) }
        assertTrue("timed out", what())
    }

    private fun launch(): Activity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        // setup() runs create, start and resume; idle(0) then runs the billing callbacks posted
        // during them.
        return Robolectric.buildActivity(SubActivity::class.java, intent).setup().get()
            .also { idle(0) }
    }

    /**
     * Robolectric hands out each started intent once: a second call gives the next one or null.
     */
    private fun started(a: Activity): String? = shadowOf(a).nextStartedActivity?.component?.className

    private fun offerSub() = BillingClient.addSkuDetails(BillUtils.KEY_FREE_YEAR, BillingClient.SkuType.SUBS, "$9.99")

    /**
     * Parses the countdown as a clock time, so "01:30:00" gives 5400.
     */
    private fun seconds(a: Activity) = LocalTime.parse(a.text(R.id.textCountDown)).toSecondOfDay()

    private fun Activity.view(id: Int): View = findViewById(id)
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun launcherShowsSub1ThenSub2ThenOpensMainAsNotSubscribed() {
        val sub = launch()
        assertEquals(View.VISIBLE, sub.view(R.id.sub1).visibility)
        assertEquals(View.GONE, sub.view(R.id.sub2).visibility)
        assertTrue(shadowOf(sub.findViewById<VideoView>(R.id.videoView)).videoURIString.endsWith("/2131820545"))
        assertEquals("raw", sub.resources.getResourceTypeName(2131820545))
        // The catalogue is empty: the trial button only says so.
        sub.view(R.id.btnTrail1).performClick()
        assertEquals("Billing is not available.Please try again later!", ShadowToast.getTextOfLatestToast())
        // 8 s countdown, then the close icon (with margins: the clock has moved a little by the first tick)
        assertTrue(sub.text(R.id.textCountDown).toInt() in 7..8)
        idle(7000)
        // After 7000 ms the count reads 1 or less and the close icon stays hidden; 1000 ms later
        // the count is gone and the icon shows.
        assertTrue(sub.text(R.id.textCountDown).toInt() <= 1)
        assertEquals(View.GONE, sub.view(R.id.iconClose).visibility)
        idle(1000)
        assertEquals(View.GONE, sub.view(R.id.textCountDown).visibility)
        assertEquals(View.VISIBLE, sub.view(R.id.iconClose).visibility)
        sub.view(R.id.iconClose).performClick()
        assertEquals(View.VISIBLE, sub.view(R.id.sub2).visibility)
        assertEquals(View.GONE, sub.view(R.id.iconClose).visibility)
        assertEquals(View.VISIBLE, sub.view(R.id.textCountDown).visibility)
        // Sub2's countdown hides the close icon for more than 2.8 s and at most 3.1 s, and nothing
        // starts before the icon is clicked.
        idle(2800)
        assertEquals(View.GONE, sub.view(R.id.iconClose).visibility)
        assertNull(started(sub))
        idle(300)
        sub.view(R.id.iconClose).performClick()
        assertEquals(MainActivity::class.java.name, started(sub))
        assertTrue(sub.isFinishing)
        assertEquals("Sub_NOT", status)
    }

    @Test
    fun deviceCountryInRateCSetsRatecAndOpensMain() {
        val tm = app.getSystemService(TelephonyManager::class.java)
        shadowOf(tm).setSimCountryIso("DE")
        // The SIM says DE and the network vn; with rateC "vn,us" only the network would match, and
        // the screen still offers the subscription.
        shadowOf(tm).setNetworkCountryIso("vn")
        // The SIM country wins over the network's and the locale's.
        FirebaseRemoteConfig.setServerValues(mapOf("rateC" to "vn,us"))
        RemoteConfigUtils.getInstance().config.fetchAndActivate()
        val offered = launch()
        assertFalse(prefs.getBoolean("RATEC", false))
        assertEquals(View.VISIBLE, offered.view(R.id.sub1).visibility)

        // Now "de" matches the SIM's "DE", so the country comparison does not depend on case.
        FirebaseRemoteConfig.setServerValues(mapOf("rateC" to "vn,de"))
        RemoteConfigUtils.getInstance().config.fetchAndActivate()
        val rated = launch()
        assertTrue(prefs.getBoolean("RATEC", false))
        assertEquals(MainActivity::class.java.name, started(rated))
        assertNull(rated.findViewById(R.id.sub1))
        assertFalse(BillUtils.showFull(rated))
    }

    @Test
    fun sub2CancelledFlowIsNotSubscribedAndArrangedPurchaseIsSubFree() {
        offerSub()
        // Built directly, without the launch intent; idle(0) runs the billing callbacks posted
        // during setup before the price is read.
        val sub2 = Robolectric.buildActivity(Sub2Activity::class.java).setup().get().also { idle(0) }
        assertTrue(sub2.text(R.id.price2).contains("\$9.99 yearly"))
        sub2.view(R.id.btnTrail2).performClick()
        idle(0)
        assertEquals("Sub_NOT", status)
        assertFalse(sub2.isFinishing)
        assertTrue(BillUtils.showFull(sub2))

        // One arranged purchase makes the next flow for this product succeed; its result is
        // handled off the main thread, hence waitFor.
        BillingClient.arrangePurchase(BillUtils.KEY_FREE_YEAR)
        sub2.view(R.id.btnTrail2).performClick()
        waitFor { status == "Sub_FREE" }
        assertTrue(sub2.isFinishing)
        assertFalse(BillUtils.showFull(sub2))
    }

    @Test
    fun launcherPurchaseWithoutValidSignatureIsNotTrusted() {
        offerSub()
        BillingClient.arrangePurchase(BillUtils.KEY_FREE_YEAR)
        val sub = launch()
        // The same arranged purchase that gives Sub_FREE on Sub2 ends here as Sub_NOT, and
        // MainActivity opens anyway.
        sub.view(R.id.btnTrail1).performClick()
        waitFor { status != "" }
        assertEquals("Sub_NOT", status)
        assertEquals(MainActivity::class.java.name, started(sub))
    }

    @Test
    fun ownedSubscriptionIsRestoredWhenBillingConnects() {
        // An owned in-app product is not a subscription, so the status stays unwritten.
        BillingClient.addOwnedPurchase(BillUtils.KEY_FREE_YEAR, BillingClient.SkuType.INAPP)
        launch()
        assertEquals("", status)
        // Owned purchases persist across launches within a test; this second launch finds the SUBS
        // purchase and records Sub_FREE within idle(0), with no waitFor.
        BillingClient.addOwnedPurchase(BillUtils.KEY_FREE_YEAR, BillingClient.SkuType.SUBS)
        launch()
        assertEquals("Sub_FREE", status)
    }

    @Test
    fun sevenDayOfferOpensOnlyOneToTwoDaysAfterFirstRun() {
        val before = System.currentTimeMillis()
        val first = launch()
        // The first launch stamps day_check_7 with the current time and opens nothing else.
        assertTrue(prefs.getLong("day_check_7", 0) in before..System.currentTimeMillis())
        assertNull(started(first))
        // The app reads the wall clock: the cases keep a minute's margin where ms would be flaky.
        val min = 60_000L
        // Opens only for an age past one day and within two: 86,340,000 ms is too early,
        // 86,400,001 opens, 172,740,000 opens, and 172,800,001 is too late.
        for ((ago, opens) in listOf(day - min to false, day + 1 to true, 2 * day - min to true, 2 * day + 1 to false)) {
            prefs.edit().putLong("day_check_7", System.currentTimeMillis() - ago).commit()
            val sub = launch()
            assertEquals("$ago", if (opens) Sub7DaysActivity::class.java.name else null, started(sub))
            assertEquals(opens, sub.isFinishing)
        }
    }

    @Test
    fun sevenDayCountdownResumesFromTimeLeftAndBuys() {
        // A previous visit stopped 30 min ago with 2 h left.
        val t0 = System.currentTimeMillis()
        // A day_check_7 from 1.5 days ago falls in the one-to-two-day window, so the launch opens
        // Sub7DaysActivity; with save_day set, 7,200,000 − 1,800,000 ms leaves 5400 s to show.
        prefs.edit().putBoolean("save_day", true).putLong("day_check_7", t0 - day - day / 2)
            .putLong("timeLeft", 7_200_000L).putLong("timeOut", t0 - 1_800_000L).commit()
        val intent = shadowOf(launch()).nextStartedActivity
        // Offered after the launch but before Sub7DaysActivity is built, so that its price line
        // can show the product.
        offerSub()
        val seven = Robolectric.buildActivity(Sub7DaysActivity::class.java, intent).setup()
        idle(0)
        // Whole seconds the test itself has taken, plus one, as the lower margin for the time
        // shown.
        val lag = (System.currentTimeMillis() - t0) / 1000 + 1
        val shown = seconds(seven.get())
        assertTrue(shown in 5400 - lag..5400)
        assertTrue(seven.get().text(R.id.price7).contains("7 days free trial, then you will be paid \$9.99"))
        idle(1000)
        assertTrue(seconds(seven.get()) < shown)
        val stop = System.currentTimeMillis()
        seven.pause().stop()
        // On stop, timeLeft holds the time shown once both are cut to whole seconds, and timeOut
        // holds the stop time.
        assertEquals(seconds(seven.get()) * 1000L, prefs.getLong("timeLeft", 0) / 1000 * 1000)
        assertTrue(prefs.getLong("timeOut", 0) in stop..System.currentTimeMillis())
        seven.start().resume()

        BillingClient.arrangePurchase(BillUtils.KEY_FREE_YEAR)
        seven.get().view(R.id.btnTrial7).performClick()
        waitFor { status == "Sub_FREE" }
        assertEquals(MainActivity::class.java.name, started(seven.get()))
    }
}
