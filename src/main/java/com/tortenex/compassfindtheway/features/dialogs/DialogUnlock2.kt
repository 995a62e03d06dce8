/*
 * Runs a dialog-style screen that unlocks one item by a rewarded video or by buying the yearly
 * subscription, using IronSource for the ad and the Play Billing client for the purchase. onCreate
 * reads the item position and whether to hide the watch button, starts IronSource, connects
 * billing and then queries the subscription's details and existing purchases. A granted reward
 * appends the position to the unlocked list kept through TinyDB. A completed purchase flows
 * through onPurchasesUpdated into processPurchases, which stores the status, logs an event and
 * closes the screen.
 */
package com.tortenex.compassfindtheway.features.dialogs

import android.os.AsyncTask
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.google.firebase.analytics.FirebaseAnalytics
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.integration.IntegrationHelper
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.RewardedVideoListener
import com.tortenex.compassfindtheway.R
import com.tortenex.compassfindtheway.utils.BillSPUtils
import com.tortenex.compassfindtheway.utils.BillUtils
import com.tortenex.compassfindtheway.utils.TinyDB

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DialogUnlock2 : AppCompatActivity(), PurchasesUpdatedListener, RewardedVideoListener {
    private lateinit var purchaseClient: BillingClient
    /**
     * Holds the subscription details shown by the buy button; it stays empty until the details
     * query callback fills it, and the button only launches billing once it has an entry.
     */
    private var listSku: ArrayList<SkuDetails> = arrayListOf()
    private var position: Int = 0
    /**
     * Positions unlocked by watching a video, saved as a whole list under the "LIsT" key, so it
     * must be loaded before any reward is appended.
     */
    private var listPosition = arrayListOf<Int>()
    private var haveSub = false
    private var firebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Closing the ad always closes the screen, whether or not a reward was granted.
     */
    override fun onRewardedVideoAdClosed() {
        finish()
    }

    /**
     * Adds the position passed in the intent and rewrites the full list; a repeated reward for the
     * same position adds a duplicate entry, because the list does no check.
     */
    override fun onRewardedVideoAdRewarded(placement: Placement?) {
        listPosition.add(position)
        TinyDB(this).putListInt("LIsT", listPosition)
    }

    /**
     * Only OK, USER_CANCELED and ERROR are handled; any other response code leaves the stored
     * status as it was, and an OK with a null list does nothing.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchasesList: MutableList<Purchase>?) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                if (purchasesList != null) {
                    processPurchases(purchaseClient, purchasesList.toSet())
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_unlock)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        val ivClose = findViewById<AppCompatImageView>(R.id.iconCloseD)
        ivClose.setOnClickListener {
            finish()
        }
        // Loading the saved list first lets rewards build up across separate openings of this
        // screen instead of replacing earlier ones.
        listPosition = TinyDB(this).getListInt("LIsT")
        // With no extras, position stays 0 and haveSub stays false.
        try {
            intent?.apply {
                this.extras?.apply {
                    position = this.getInt("position", 0)
                }
                this.extras?.apply {
                    haveSub = this.getBoolean("haveSub", false)
                }
            }
        } catch (e: NullPointerException) {
        }
        IntegrationHelper.validateIntegration(this)

        startIronSourceInitTask()
        IronSource.shouldTrackNetworkState(this, true)
        // The builder requires pending purchases to be enabled before build, and this activity
        // receives purchase updates as the listener.
        purchaseClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build()
        // A newly built client is not yet connected, so this starts the connection; the SKU and
        // purchase queries wait until setup reports OK.
        if (!purchaseClient.isReady) {
            purchaseClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        val listIdSub = arrayListOf(BillUtils.KEY_FREE_YEAR)
                        // The cast works because querySkuDetailsAsync returns an ArrayList, but
                        // that list is still empty at this point and is filled later by the query
                        // callback.
                        listSku = querySkuDetailsAsync(listIdSub) as ArrayList<SkuDetails>
                        BillUtils.queryPurchasesAsync(this@DialogUnlock2, purchaseClient)
                    }
                }

                // A lost billing connection closes the screen rather than retrying.
                override fun onBillingServiceDisconnected() {
                    this@DialogUnlock2.finish()
                }
            })
        }
        val textView = findViewById<TextView>(R.id.priceD)
        textView.movementMethod = ScrollingMovementMethod()

        // When haveSub is true, the watch button is hidden, so only the subscription option
        // remains.
        if (haveSub) {
            val btnWatch = findViewById<ImageView>(R.id.btnWatch)
            btnWatch.visibility = View.GONE
        }
        val btnSub = findViewById<ImageView>(R.id.btnSub)
        btnSub.setOnClickListener {
            // Taps made before the details query returns, or after it returned nothing, show the
            // toast instead of starting a purchase.
            if (listSku.size > 0) {
                BillSPUtils.putEventFirebase(firebaseAnalytics!!, "ClickFreeYearDialogWatch")
                BillUtils.launchBillingFlow(purchaseClient, this, listSku[0])
            } else {
                Toast.makeText(this, "Purchase is not available.Please try again later!", Toast.LENGTH_LONG).show()
            }
        }
        val btnWatch = findViewById<ImageView>(R.id.btnWatch)
        btnWatch.setOnClickListener {
            if (IronSource.isRewardedVideoAvailable()) {
                IronSource.showRewardedVideo()
            } else {
                Toast.makeText(this, "Video is not ready.Please try again in a few seconds!", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * The background step returns a fixed string that onPostExecute ignores; IronSource init and
     * the rewarded listener run on the main thread once that step completes.
     */
    private fun startIronSourceInitTask() {
        object : AsyncTask<Void?, Void?, String?>() {
            override fun onPostExecute(advertisingId: String?) {
                initIronSource("YOUR_IRONSOURCE_APP_KEY")
            }

            override fun doInBackground(vararg params: Void?): String? {
                return "null"
            }
        }.execute()
    }

    /**
     * The rewarded listener is set right after init, so reward and close callbacks reach this
     * activity only from then on.
     */
    private fun initIronSource(appKey: String) {
        IronSource.init(this, appKey)
        IronSource.setRewardedVideoListener(this)
    }

    /**
     * Returns at once with an empty list that the callback fills later, so callers keep a
     * reference to the same list and see entries only after the response arrives.
     */
    private fun querySkuDetailsAsync(skuList: List<String>): List<SkuDetails> {
        // Filled asynchronously once the query returns
        val listSku = arrayListOf<SkuDetails>()
        // Queries subscription-type products only, so the keys passed in must be subscription IDs.
        val paramsSub: SkuDetailsParams = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.SUBS).build()

        purchaseClient.querySkuDetailsAsync(paramsSub) { billingResult, skuDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                if (skuDetailsList!!.isNotEmpty()) {
                    for (billingFlowParams: SkuDetails in skuDetailsList) {
                        listSku.add(billingFlowParams)
                    }
                }
                // The price text is filled from the first returned entry; with no entries, the
                // text view keeps its layout content.
                if (listSku.size > 0) {
                    val textView = findViewById<TextView>(R.id.priceD)
                    textView.text = "With our yearly subscription plan, you can unlock all app amazing features. You will have 3 days free trial, then you will be paid " + listSku[0].price + " yearly. Payment will be charged to Google Account at confirmation of purchase. This subscription automatically renews unless auto-renew is turned off at least 24-hours before the end of the current period. Your account will be charged for renewal within 24-hours prior to the end of the current period, and identify the cost of the renewal. You can manage your subscriptions and turn off auto-renewal by going to your Account Settings after purchase. Any unused portion of a free trial period, if offered, will be forfeited when you purchase a subscription to that publication, where applicable."
                }
            }
        }
        return listSku
    }

    /**
     * Runs on the IO dispatcher in a new scope with its own Job, so the work is not cancelled when
     * the activity finishes.
     */
    private fun processPurchases(playStoreBillingClient: BillingClient, purchasesResult: Set<Purchase>) = CoroutineScope(Job() + Dispatchers.IO).launch {
        val validPurchases = HashSet<Purchase>(purchasesResult.size)
        purchasesResult.forEach { purchase ->
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                // Purchases matching the yearly key log the trial event, store Sub_FREE and close
                // the screen, and the loop then continues with the remaining steps.
                if (purchase.sku == BillUtils.KEY_FREE_YEAR) {
                    BillSPUtils.putEventFirebase(firebaseAnalytics!!, "FreeTrialWatch")
                    BillSPUtils.putStringValue("Sub_STATUS", "Sub_FREE", this@DialogUnlock2)
                    this@DialogUnlock2.finish()
                }
                if (BillUtils.isSignatureValid(purchase)) {
                    validPurchases.add(purchase)
                }
                // Unacknowledged purchases are acknowledged with their token; the result callback
                // is empty, so an acknowledgement failure goes unreported here.
                if (!purchase.isAcknowledged) {
                    val acknowledgePurchaseParams = AcknowledgePurchaseParams
                            .newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                    playStoreBillingClient.acknowledgePurchase(acknowledgePurchaseParams.build()) {}
                }
            }
        }
    }


    /**
     * Invoked when the video ad starts playing.
     */
    override fun onRewardedVideoAdStarted() {

    }

    /**
     * Invoked when the video ad finishes playing.
     */
    override fun onRewardedVideoAdEnded() {

    }

    /**
     * Invoked when the video ad is clicked.
     */
    override fun onRewardedVideoAdClicked(placement: Placement?) {

    }

    /**
     * Invoked when the Rewarded Video failed to show
     *
     * @param ironSourceError - An IronSourceError object which represents the reason of showFailed
     */
    override fun onRewardedVideoAdShowFailed(ironSourceError: IronSourceError?) {

    }

    /**
     * Invoked when the video ad is opened.
     */
    override fun onRewardedVideoAdOpened() {

    }

    /**
     * Invoked when there is a change in the ad availability status.
     *
     * @param available
     * - true - Indicates that there's at least one ad available
     * - false - Indicates that no ads are available
     */
    override fun onRewardedVideoAvailabilityChanged(available: Boolean) {

    }
}
