/*
 * Shows a subscription offer screen with a countdown and a purchase button, driven by Play Billing
 * callbacks. onCreate builds and connects the billing client. A successful setup queries
 * subscription details, inflates the layout and wires up the countdown and button. A failed setup
 * or a disconnect goes through onBackPressed back to MainActivity. Purchase results arrive in
 * onPurchasesUpdated, which records the outcome under the "Sub_STATUS" preference and hands
 * purchases to processPurchases, while the countdown carries across visits through the "timeOut"
 * and "timeLeft" preferences.
 */
package com.tortenex.compassfindtheway.features

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.method.ScrollingMovementMethod
import android.widget.LinearLayout
import android.widget.TextView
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

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class Sub7DaysActivity : AppCompatActivity(), PurchasesUpdatedListener, BillingClientStateListener {
    private var billingClient: BillingClient? = null
    /**
     * Replaced in onBillingSetupFinished by the list that querySkuDetailsAsync returns, which
     * gains entries only later, when the query callback runs; the button handler reads its first
     * entry.
     */
    private var listSkuDetails: ArrayList<SkuDetails> = arrayListOf()
    private var firebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Only OK, ERROR and USER_CANCELED are handled; any other response code leaves "Sub_STATUS"
     * unchanged.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                if (purchases != null) {
                    processPurchases(billingClient!!, purchases.toSet())
                }
            }
            BillingClient.BillingResponseCode.ERROR -> {
                BillSPUtils.putStringValue("Sub_STATUS", "Sub_NOT", this)
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                BillSPUtils.putStringValue("Sub_STATUS", "Sub_NOT", this)
            }
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        when {
            // querySkuDetailsAsync returns at once with a still-empty list that its callback fills
            // later; the cast holds because that object is created as an ArrayList.
            billingResult.responseCode == BillingClient.BillingResponseCode.OK -> {
                //Get SkuDetails and show the free trial screen
                listSkuDetails = querySkuDetailsAsync(BillUtils.SKU7) as ArrayList<SkuDetails>

                BillUtils.queryPurchasesAsync(this, billingClient!!)
                // The layout must be set before onAction, which looks up the countdown, price and
                // button views in it.
                setContentView(R.layout.activity_sub7_days)
                onAction()
            }
            else -> {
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
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases().setListener(this).build()
            // The connection result arrives in onBillingSetupFinished, or in
            // onBillingServiceDisconnected if the service drops.
            if (!billingClient?.isReady!!) {
                billingClient?.startConnection(this)
            }
    }

    override fun onStop() {
        super.onStop()
        // onAction subtracts the time since this moment from the saved "timeLeft", so the
        // countdown keeps running while the screen is away.
        BillSPUtils.putLongValue("timeOut", System.currentTimeMillis(), this)
    }

    private fun onAction() {
        val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.US)
        timeFormat.timeZone = TimeZone.getTimeZone("UTC")
        val timeOut = BillSPUtils.getLongValue("timeOut", this)
        val timeLeft = BillSPUtils.getLongValue123("timeLeft", this)
        // For example, with 3,600,000 ms saved as left and a stop 600,000 ms ago, the countdown
        // resumes at 3,000,000 ms.
        val reCalTimeLeft = timeLeft - (System.currentTimeMillis() - timeOut)
        // Without a saved stop time the countdown starts from one day
        object :CountDownTimer(if(timeOut == 0L) 86400000L else reCalTimeLeft, 1000){
            override fun onTick(p0: Long) {
                // Formatting the remaining milliseconds as a UTC date shows them as a clock, so
                // 3,000,000 ms reads 00:50:00; HH wraps every 24 hours.
                findViewById<TextView>(R.id.textCountDown).text = timeFormat.format(Date(p0))
                // Each tick saves the remaining time so the next visit can resume from it.
                BillSPUtils.putLongValue("timeLeft", p0, this@Sub7DaysActivity)
            }

            override fun onFinish() {
            }

        }.start()
        val tvDescription: TextView = findViewById(R.id.price7)
        tvDescription.movementMethod = ScrollingMovementMethod()
        val btnTrial: LinearLayout = findViewById(R.id.btnTrial7)
        // An empty list means the details query has not returned yet or returned nothing, so the
        // user gets a toast instead of a billing flow.
        btnTrial.setOnClickListener {
            // Launch the billing flow
            if(listSkuDetails.size > 0) {
                BillSPUtils.putEventFirebase(firebaseAnalytics!!, "ClickFreeYear7")
                // Only the first SKU detail is offered.
                BillUtils.launchBillingFlow(billingClient!!, this, listSkuDetails[0] as SkuDetails)
            } else {
                Toast.makeText(this, "Billing is not available.Please try again later!", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Builds a subscription-type query for the given SKUs and returns its result list right away;
     * entries are added and the price text is filled only when the asynchronous callback succeeds.
     */
    private fun querySkuDetailsAsync(skuList: List<String>): List<SkuDetails> {
        val listSkuDetails = ArrayList<SkuDetails>()
        val params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.SUBS).build()

        billingClient!!.querySkuDetailsAsync(params) { billingResult, mutableList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                if (!mutableList!!.isEmpty()) {
                    for(item in mutableList)
                        listSkuDetails.add(item)
                }
                if (listSkuDetails.size > 0) {
                    // Writes into the price7 view of the layout set in onBillingSetupFinished,
                    // using the price of the first returned SKU.
                    val tvDescription = findViewById<TextView>(R.id.price7)
                    tvDescription.text = "With our yearly subscription plan, you can unlock all app amazing features. You will have 7 days free trial, then you will be paid ${listSkuDetails[0].price} yearly. Payment will be charged to Google Account at confirmation of purchase. This subscription automatically renews unless auto-renew is turned off at least 24-hours before the end of the current period. Your account will be charged for renewal within 24-hours prior to the end of the current period, and identify the cost of the renewal. You can manage your subscriptions and turn off auto-renewal by going to your Account Settings after purchase. Any unused portion of a free trial period, if offered, will be forfeited when you purchase a subscription to that publication, where applicable."
                }
            }
        }
        return listSkuDetails
    }

    /**
     * Runs on the IO dispatcher in its own scope and returns the launched Job. For each purchased
     * item it opens MainActivity, marks "Sub_FREE" when the SKU matches KEY_FREE_YEAR, and
     * acknowledges the purchase if needed; items in any other state mark "Sub_NOT".
     */
    private fun processPurchases(
            playStoreBillingClient: BillingClient,
            purchasesResult: Set<Purchase>
    ): Job = CoroutineScope(Job() + Dispatchers.IO).launch {
        val validPurchases = HashSet<Purchase>(purchasesResult.size)
        purchasesResult.forEach { purchase ->
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                // Navigation happens for any purchased item, before the SKU is checked.
                startActivity(Intent(this@Sub7DaysActivity, MainActivity::class.java))
                finish()
                if(purchase.sku == BillUtils.KEY_FREE_YEAR) {
                    BillSPUtils.putEventFirebase(firebaseAnalytics, "FreeYear7Success")
                    BillSPUtils.putStringValue("Sub_STATUS", "Sub_FREE", this@Sub7DaysActivity)
                }
                if (BillUtils.isSignatureValid(purchase)) {
                    validPurchases.add(purchase)
                }
                if (!purchase.isAcknowledged) {
                    val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                            .build()
                    // The acknowledgement callback is empty, so its result is not checked.
                    playStoreBillingClient.acknowledgePurchase(acknowledgePurchaseParams) {

                    }
                }
            } else {
                BillSPUtils.putStringValue("Sub_STATUS", "Sub_NOT", this@Sub7DaysActivity)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the connection opened in onCreate.
        if (billingClient != null) {
            billingClient!!.endConnection()
        }
    }

    /**
     * Setup failure and service disconnect also end up here, so those paths also mark "Sub_NOT"
     * and return to MainActivity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        startActivity(Intent(this, MainActivity::class.java))
        BillSPUtils.putStringValue("Sub_STATUS", "Sub_NOT", this)
    }
}
