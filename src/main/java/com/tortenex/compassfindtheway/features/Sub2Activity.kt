/*
 * Shows a yearly subscription offer and sells it through the Play Billing client. onCreate builds
 * the client with this activity as both its purchase listener and its connection listener. After a
 * successful setup, the subscription details are requested, owned purchases are checked through
 * BillUtils, the layout is set and the buy button is wired. The button starts the billing flow for
 * the first returned SKU. Purchase results reach processPurchases, which saves the status in
 * shared preferences, logs analytics events and acknowledges new purchases, while a failed setup
 * or a lost connection leaves the screen.
 */
package com.tortenex.compassfindtheway.features

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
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
import com.android.billingclient.api.SkuDetailsResponseListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.tortenex.compassfindtheway.R
import com.tortenex.compassfindtheway.utils.BillSPUtils
import com.tortenex.compassfindtheway.utils.BillUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class Sub2Activity : AppCompatActivity(), PurchasesUpdatedListener, BillingClientStateListener {


    private var firebaseAnalytics: FirebaseAnalytics? = null
    private var billingClient: BillingClient? = null
    /**
     * Replaced in onBillingSetupFinished by the list that querySkuDetailsAsync returns, which
     * stays empty until the query answers, so the buy button checks its size first.
     */
    private var listSkuDetails = ArrayList<SkuDetails>()

    override fun onPurchasesUpdated(p0: BillingResult, p1: MutableList<Purchase>?) {
        // Code 0 is OK in Play Billing, 1 is USER_CANCELED and 6 is ERROR, so a cancelled or
        // failed purchase marks the user as not subscribed.
        if (p0.responseCode == 0) {
            if (p1 != null) {
                processPurchases(
                    billingClient!!,
                    p1.toSet()
                )
            }
        } else if (p0.responseCode == 1 || p0.responseCode == 6) {
            BillSPUtils.putStringValue("Sub_STATUS", "Sub_NOT", this)
        }
    }

    override fun onBillingServiceDisconnected() {
        // A lost connection closes the screen instead of reconnecting.
        onBackPressed()
    }

    override fun onBillingSetupFinished(p0: BillingResult) {
        if (p0.responseCode != 0) {
            onBackPressed()
        } else {
            // The cast holds because querySkuDetailsAsync builds an ArrayList, and this same list
            // object is filled when the response arrives.
            listSkuDetails = this.querySkuDetailsAsync(BillUtils.SKU) as ArrayList<SkuDetails>
            BillUtils.queryPurchasesAsync(this, billingClient!!)
            // The layout is set only after a successful setup, so the price text and the button
            // exist only from this point.
            setContentView(R.layout.activity_sub2)
            showTest2()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        billingClient = BillingClient.newBuilder(this)
            .enablePendingPurchases()
            .setListener(this)
            .build()
        // A freshly built client is not ready yet, so this starts the connection, and its result
        // arrives in onBillingSetupFinished.
        if (!billingClient!!.isReady) {
            billingClient!!.startConnection(this)
        }
    }

    private fun showTest2() {
        val index = findViewById<TextView>(R.id.price2)
        index.movementMethod = ScrollingMovementMethod()
        val buy = findViewById<LinearLayout>(R.id.btnTrail2)
        buy.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val size = listSkuDetails.size
                // An empty list means the details query has not answered yet or returned nothing,
                // and in that case a toast is shown instead of the billing flow.
                if (size > 0) {
                    BillSPUtils.putEventFirebase(firebaseAnalytics!!, "ClickFreeYear")
                    BillUtils.launchBillingFlow(billingClient!!, this@Sub2Activity, listSkuDetails[0])
                } else Toast.makeText(
                    this@Sub2Activity,
                    "Billing is not available.Please try again later!",
                    Toast.LENGTH_LONG
                ).show()
            }
        })
    }

    // The returned list is filled later, when the query response arrives.
    private fun querySkuDetailsAsync(skuList: List<String>): List<SkuDetails> {
        val result = ArrayList<SkuDetails>()
        val params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.SUBS).build()
        billingClient!!.querySkuDetailsAsync(params, object : SkuDetailsResponseListener {
            override fun onSkuDetailsResponse(p0: BillingResult, p1: MutableList<SkuDetails>?) {
                if (p0.responseCode == 0) {
                    if (!p1!!.isNullOrEmpty()) {
                        for (purchase in p1) {
                            // Adds to the list already handed back to the caller, so
                            // listSkuDetails sees these items without being reassigned.
                            result.add(purchase)
                        }
                    }
                    val size = result.size
                    if (size > 0) {
                        // Shows only the first SKU's price, which matches the SKU that the buy
                        // button sells.
                        findViewById<TextView>(R.id.price2).text =
                            "With our yearly subscription plan, you can unlock all app amazing features. You will have 3 days free trial, then you will be paid " + result[0].price + " yearly. Payment will be charged to Google Account at confirmation of purchase. This subscription automatically renews unless auto-renew is turned off at least 24-hours before the end of the current period. Your account will be charged for renewal within 24-hours prior to the end of the current period, and identify the cost of the renewal. You can manage your subscriptions and turn off auto-renewal by going to your Account Settings after purchase. Any unused portion of a free trial period, if offered, will be forfeited when you purchase a subscription to that publication, where applicable."
                    }
                }
            }
        })
        return result
    }

    private fun processPurchases(playStoreBillingClient: BillingClient, purchasesResult: Set<Purchase>): Job {
        // Runs on the IO dispatcher in a new scope of its own, and the returned Job is the only
        // handle to it.
        return CoroutineScope(Job() + Dispatchers.IO).launch {
            val validPurchases = HashSet<Purchase>(purchasesResult.size)
            for (purchase in purchasesResult) {
                val purchaseState = purchase.purchaseState
                // A purchaseState of 1 is PURCHASED, and finish is called for each purchased item
                // before its status is saved.
                if (purchaseState == 1) {
                    finish()
                    // Only the KEY_FREE_YEAR SKU logs FreeYearSuccess and stores Sub_FREE.
                    if (purchase.sku == BillUtils.KEY_FREE_YEAR) {
                        BillSPUtils.putEventFirebase(firebaseAnalytics, "FreeYearSuccess")
                        BillSPUtils.putStringValue("Sub_STATUS", "Sub_FREE", this@Sub2Activity)
                    }
                    if (BillUtils.isSignatureValid(purchase)) {
                        validPurchases.add(purchase)
                    }
                    // Acknowledges each purchase that is not yet acknowledged, with an empty
                    // callback, so the result is not checked.
                    if (!purchase.isAcknowledged) {
                        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                        playStoreBillingClient.acknowledgePurchase(acknowledgePurchaseParams) { }
                    }
                } else {
                    // Any other state, such as pending, stores Sub_NOT.
                    BillSPUtils.putStringValue("Sub_STATUS", "Sub_NOT", this@Sub2Activity)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (billingClient != null) {
            // Closes the connection that onCreate opened.
            billingClient!!.endConnection()
        }
    }
}
