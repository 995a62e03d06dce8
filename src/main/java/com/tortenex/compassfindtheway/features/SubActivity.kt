/*
 * Runs a subscription offer screen that decides whether to show itself, loads the subscription
 * product, and records the outcome in shared preferences through BillSPUtils. onCreate checks the
 * device country against the comma-separated remote config value "rateC" and starts a billing
 * connection only when the "RATEC" flag is unset. A successful connection triggers
 * onBillingSetupFinished, which queries product details and existing purchases, inflates the
 * layout and starts the first offer with an 8-second countdown before the close icon appears. The
 * first close shows a second offer with a 3-second countdown, and the second close leaves.
 * Purchase results arrive in onPurchasesUpdated and are handled in processPurchases, which writes
 * "Sub_STATUS".
 */
package com.tortenex.compassfindtheway.features

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.telephony.TelephonyManager
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.VideoView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.google.firebase.analytics.FirebaseAnalytics
import com.tortenex.compassfindtheway.MainActivity
import com.tortenex.compassfindtheway.R
import com.tortenex.compassfindtheway.utils.BillSPUtils
import com.tortenex.compassfindtheway.utils.BillUtils
import com.tortenex.compassfindtheway.utils.RemoteConfigUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Locale

class SubActivity : AppCompatActivity(), PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * Built only in onCreate when "RATEC" is false, so it stays null on the early-exit path; the
     * callbacks dereference it with !! and so rely on the connection having been started.
     */
    private var billingClient: BillingClient? = null
    /**
     * Both trial buttons launch billing for element 0, and an empty list makes them show a toast
     * instead.
     */
    private var listSkuDetails = arrayListOf<SkuDetails>()
    private var firebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Set to false by the first close press, so the close icon shows the second offer once and
     * goes back on the next press.
     */
    var show2 = true
    private var countryRate: String = ""
    /**
     * At construction countryRate is empty, and splitting "" gives [""], which dropLastWhile
     * removes, so this starts as an empty array until onCreate fills it.
     */
    private var countryCheck = countryRate.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
    // Looked up on each use, so they stay null until setContentView(R.layout.activity_sub)
    private val textCountDown get() = findViewById<TextView>(R.id.textCountDown)
    private val iconClose get() = findViewById<ImageView>(R.id.iconClose)
    private val sub1 get() = findViewById<View>(R.id.sub1)
    private val sub2 get() = findViewById<View>(R.id.sub2)
    private val price1 get() = findViewById<TextView>(R.id.price1)
    private val price2 get() = findViewById<TextView>(R.id.price2)
    private val videoView get() = findViewById<VideoView>(R.id.videoView)
    private val btnTrail1 get() = findViewById<LinearLayout>(R.id.btnTrail1)
    private val btnTrail2 get() = findViewById<LinearLayout>(R.id.btnTrail2)
    /**
     * Only OK, USER_CANCELED and ERROR are handled; any other response code leaves "Sub_STATUS"
     * unchanged.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                if (purchases != null) {
                    // The list is turned into a set so a purchase listed twice is processed once.
                    processPurchases(billingClient!!, purchases.toSet())
                }
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                BillSPUtils.putStringValue("Sub_STATUS", "Sub_NOT", this)
            }
            BillingClient.BillingResponseCode.ERROR -> {
                BillSPUtils.putStringValue("Sub_STATUS", "Sub_NOT", this)
            }
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // The cast works because querySkuDetailsAsync returns a list built by
                // mutableListOf, which is an ArrayList; the same instance is filled later by the
                // query callback, so the buttons see entries only after that callback has run.
                listSkuDetails = querySkuDetailsAsync(BillUtils.SKU) as ArrayList<SkuDetails>
                BillUtils.queryPurchasesAsync(this, billingClient!!)
                // The layout is set only after setup succeeds, so the view getters return null
                // until this point.
                setContentView(R.layout.activity_sub)
                testSubScreen()
            }
            else -> {
                // A failed setup goes through onBackPressed, which opens MainActivity and records
                // "Sub_NOT".
                onBackPressed()
            }
        }
    }

    override fun onBillingServiceDisconnected() {
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        val remoteConfigUtils = RemoteConfigUtils.getInstance()
        countryRate = remoteConfigUtils.getConfig().getString("rateC")
        countryCheck = countryRate.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // Each entry is compared with the lowercase two-letter code from getDeviceCountryCode, so
        // an entry only matches if it is written in lowercase and has no surrounding spaces.
        for (i in countryCheck) {
            if (getDeviceCountryCode(this) == i) {
                this.finish()
                // Once stored, the flag also holds on later launches, so the else branch below
                // skips billing for good.
                BillSPUtils.putBooleanValue("RATEC", true, this)
                break
            }
        }
        // After a country match the flag has just been set, so this falls to onBackPressed even
        // though finish was already called.
        if (!BillSPUtils.getBooleanValue("RATEC", this)) {
            billingClient =
                BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build()
            if (!billingClient!!.isReady) {
                billingClient!!.startConnection(this)
            }
        } else {
            onBackPressed()
        }
    }

    private fun checkShow() {
        if (!BillSPUtils.getBooleanValue("save_day", this)) {
            BillSPUtils.putLongValue("day_check_7", System.currentTimeMillis(), this)
            BillSPUtils.putBooleanValue("save_day", true, this)
        }
        val dayCheck7 = BillSPUtils.getLongValue("day_check_7", this)
        val now = System.currentTimeMillis()
        val day = now - dayCheck7
        // With DAY1 = 86400001 and DAY2 = 172800000, the redirect happens only between just over
        // one day and exactly two days after the first recorded time; a resume 36 hours later
        // (129600000 ms) opens Sub7DaysActivity.
        if (day in DAY1 .. DAY2){
            val intent = Intent(this, Sub7DaysActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    private fun testSubScreen() {
        showSub1()
        // onTick shows the remaining milliseconds divided by 1000 and truncated, so 2500 ms left
        // shows "2"; the close icon stays hidden until onFinish.
        val countDownTimer = object : CountDownTimer(8000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val text = (millisUntilFinished / 1000).toString()
                textCountDown.text = text
            }

            override fun onFinish() {
                textCountDown.visibility = View.GONE
                iconClose.visibility = View.VISIBLE
            }
        }
        countDownTimer.start()
        // The listener is set once; the second offer reuses the same icon, and its countdown hides
        // the icon again until it finishes.
        iconClose.setOnClickListener {
            if (show2) {
                show2 = false
                showSub2()
            } else {
                onBackPressed()
            }
        }
    }

    private fun showSub1() {
        sub1.visibility = View.VISIBLE
        price1.movementMethod = ScrollingMovementMethod()
        //Get Link video
        val path = "android.resource://" + packageName + "/" + 2131820545
        val uri = Uri.parse(path)
        videoView.setVideoURI(uri)
        videoView.requestFocus()
        videoView.start()
        // Looping can only be set on the MediaPlayer passed in after preparation, so it is enabled
        // in this callback rather than before start.
        videoView.setOnPreparedListener { mp -> mp.isLooping = true }
        btnTrail1.setOnClickListener {
            // Element 0 is the first product the query returned for BillUtils.SKU.
            if (listSkuDetails.size > 0) {
                BillSPUtils.putEventFirebase(firebaseAnalytics!!,"ClickFreeYear")
                BillUtils.launchBillingFlow(billingClient!!, this, listSkuDetails[0])
            } else {
                Toast.makeText(
                    this,
                    "Billing is not available.Please try again later!",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    private fun showSub2() {
        sub2.visibility = View.VISIBLE
        textCountDown.visibility = View.VISIBLE
        iconClose.visibility = View.GONE
        //Call count down close
        val countDownTimer = object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val text = (millisUntilFinished / 1000).toString()
                textCountDown.text = text
            }

            override fun onFinish() {
                textCountDown.visibility = View.GONE
                iconClose.visibility = View.VISIBLE
            }
        }
        // This runs a second, shorter countdown on the same textCountDown and iconClose as the
        // first offer.
        countDownTimer.start()
        price2.movementMethod = ScrollingMovementMethod()
        btnTrail2.setOnClickListener {
            if (listSkuDetails.size > 0) {
                BillSPUtils.putEventFirebase(firebaseAnalytics!!,"ClickFreeYear")
                BillUtils.launchBillingFlow(billingClient!!, this, listSkuDetails[0])
            } else {
                Toast.makeText(
                    this,
                    "Billing is not available.Please try again later!",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Before setContentView runs, the getter returns null and calling pause throws, which is
        // caught here.
        try {
            videoView.pause()
        } catch (e: java.lang.NullPointerException) {
        }
    }

    override fun onResume() {
        super.onResume()
        // checkShow runs on every resume, including before billing setup has inflated the layout,
        // so the redirect can happen before any offer is shown.
        checkShow()
        // The view is null until the layout is set, so the video restarts only after billing
        // setup.
        if (videoView != null) {
            videoView.start()
        }
    }

    /**
     * The query is asynchronous, so the returned list is empty when this method returns and gets
     * its entries later on the callback.
     */
    private fun querySkuDetailsAsync(skuList: List<String>): List<SkuDetails> {
        val skuDetailsList = mutableListOf<SkuDetails>()
        val params =
            SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.SUBS)
                .build()
        billingClient!!.querySkuDetailsAsync(
            params
        ) { billingResult, skuDetails ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // The callback runs only when the billing response is OK, and only then is
                // skuDetails dereferenced.
                if (skuDetails!!.isNotEmpty()) {
                    for (skuDetailsResult in skuDetails) {
                        skuDetailsList.add(skuDetailsResult)
                    }
                }
                // The trial price shown in both offers comes from the first returned product.
                if (skuDetailsList.size > 0) {
                    price1.text =
                        "With our yearly subscription plan, you can unlock all app amazing features. You will have 3 days free trial, then you will be paid ${skuDetailsList[0].price} yearly. " +
                                "Payment will be charged to Google Account at confirmation of purchase. This subscription automatically renews unless auto-renew is turned off at least 24-hours before the end of the current period. " +
                                "Your account will be charged for renewal within 24-hours prior to the end of the current period, and identify the cost of the renewal. You can manage your subscriptions and turn off auto-renewal by going to your Account Settings after purchase. " +
                                "Any unused portion of a free trial period, if offered, will be forfeited when you purchase a subscription to that publication, where applicable."
                    price2.text =
                        "With our yearly subscription plan, you can unlock all app amazing features. You will have 3 days free trial, then you will be paid ${skuDetailsList[0].price} yearly. " +
                                "Payment will be charged to Google Account at confirmation of purchase. This subscription automatically renews unless auto-renew is turned off at least 24-hours before the end of the current period. " +
                                "Your account will be charged for renewal within 24-hours prior to the end of the current period, and identify the cost of the renewal. You can manage your subscriptions and turn off auto-renewal by going to your Account Settings after purchase. " +
                                "Any unused portion of a free trial period, if offered, will be forfeited when you purchase a subscription to that publication, where applicable."
                }
            }
        }
        return skuDetailsList
    }

    /**
     * Each purchase is handled on a new IO-dispatched coroutine scope; a PURCHASED purchase opens
     * MainActivity and finishes this screen before its signature is checked, and every other state
     * records "Sub_NOT".
     */
    private fun processPurchases(
        playStoreBillingClient: BillingClient,
        purchasesResult: Set<Purchase>
    ) =
        CoroutineScope(Job() + Dispatchers.IO).launch {
            val validPurchase = HashSet<Purchase>(purchasesResult.size)
            purchasesResult.forEach { purchase ->
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    val intent = Intent(this@SubActivity, MainActivity::class.java)
                    startActivity(intent)
                    finish()
                    if (BillUtils.isSignatureValid(purchase)) {
                        validPurchase.add(purchase)
                        // "Sub_FREE" is written only for the free-year product; a purchase of any
                        // other product with a valid signature leaves the status as it was.
                        if (purchase.sku == BillUtils.KEY_FREE_YEAR) {
                            BillSPUtils.putEventFirebase(firebaseAnalytics,"FreeYearSuccess")
                            BillSPUtils.putStringValue("Sub_STATUS", "Sub_FREE", this@SubActivity)
                        }
                    } else {
                        BillSPUtils.putStringValue("Sub_STATUS", "Sub_NOT", this@SubActivity)
                    }
                    // Acknowledgement is requested for every unacknowledged purchase in the
                    // PURCHASED state, whether or not its signature passed, and the result
                    // callback is empty.
                    if (!purchase.isAcknowledged) {
                        val acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.purchaseToken)
                                .build()
                        playStoreBillingClient.acknowledgePurchase(
                            acknowledgePurchaseParams
                        ) {
                        }
                    }
                } else {
                    BillSPUtils.putStringValue("Sub_STATUS", "Sub_NOT", this@SubActivity)
                }
            }
        }

    override fun onDestroy() {
        super.onDestroy()
        billingClient?.endConnection()
    }

    /**
     * Every exit through this method, including billing setup failure and disconnection, opens
     * MainActivity and overwrites the status with "Sub_NOT".
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        BillSPUtils.putStringValue("Sub_STATUS", "Sub_NOT", this)
    }

    /**
     * Tries the SIM country, then the network country, then the locale country, and accepts only a
     * two-letter value, lowercased; for example, a SIM country of "US" returns "us", and if no
     * source qualifies the result is "".
     */
    private fun getDeviceCountryCode(context: Context): String {
        var countryCode: String?
        val tm = context.getSystemService(TELEPHONY_SERVICE) as TelephonyManager
        if (tm != null) {
            countryCode = tm.simCountryIso
            if (countryCode != null && countryCode.length == 2) return countryCode.lowercase(Locale.getDefault())
            // The network country is not used on CDMA phones
            if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                countryCode = tm.networkCountryIso
            }
            if (countryCode != null && countryCode.length == 2) return countryCode.lowercase(Locale.getDefault())
        }
        // From Android N onward the configuration holds a locale list, and its first entry is
        // used; older versions read the single locale field.
        countryCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.resources.configuration.locales[0].country
        } else {
            context.resources.configuration.locale.country
        }
        return if (countryCode != null && countryCode.length == 2) countryCode.lowercase(Locale.getDefault()) else ""
    }

    companion object{
        /**
         * One day in milliseconds plus one, so the window in checkShow starts just after the first
         * 24 hours.
         */
        const val DAY1 = 86400000 + 1L
        /**
         * Two days in milliseconds, which is the inclusive upper end of the window in checkShow.
         */
        const val DAY2 = 86400000 * 2L
    }
}
