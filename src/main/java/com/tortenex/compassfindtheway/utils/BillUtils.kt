/*
 * Wraps the Play Billing calls for the one subscription product, KEY_FREE_YEAR, and reads the
 * stored status through BillSPUtils. queryPurchasesAsync asks the client for owned subscriptions
 * and stores Sub_FREE when one matches. showFull reads that status together with the RATEC flag.
 * launchBillingFlow starts a purchase from SkuDetails the caller has already fetched, and
 * isSignatureValid checks a purchase's signed JSON.
 */
package com.tortenex.compassfindtheway.utils

import android.app.Activity
import android.util.Base64
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

/**
 * The yearly subscription: its product id, the billing flow, owned purchases and whether ads show.
 */
object BillUtils {
    const val KEY_FREE_YEAR = "free_year"
    val SKU = listOf(KEY_FREE_YEAR)

    // The seven-day offer sells the same yearly product: its purchase is checked against KEY_FREE_YEAR.
    val SKU7 = listOf(KEY_FREE_YEAR)

    // The Play Console public key; the app ships none, so no signature verifies.
    private const val BASE64_PUBLIC_KEY = ""

    fun launchBillingFlow(client: BillingClient, activity: Activity, skuDetails: SkuDetails) {
        client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build())
    }

    fun queryPurchasesAsync(activity: Activity, client: BillingClient) {
        client.queryPurchasesAsync(BillingClient.SkuType.SUBS) { result, purchases ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK && purchases.any {
                    // Only a KEY_FREE_YEAR purchase in PURCHASED state counts; a PENDING one does
                    // not.
                    it.sku == KEY_FREE_YEAR && it.purchaseState == Purchase.PurchaseState.PURCHASED
                }) {
                // Only this positive case writes. An error or no match leaves the stored status as
                // it was, so Sub_NOT is never written here.
                BillSPUtils.putStringValue(BillSPUtils.Sub_STATUS, BillSPUtils.Sub_FREE, activity)
            }
        }
    }

    fun isSignatureValid(purchase: Purchase): Boolean {
        if (BASE64_PUBLIC_KEY.isEmpty()) return false
        return try {
            val key = KeyFactory.getInstance("RSA")
                .generatePublic(X509EncodedKeySpec(Base64.decode(BASE64_PUBLIC_KEY, Base64.DEFAULT)))
            // SHA1withRSA is checked over the UTF-8 bytes of originalJson against the
            // Base64-decoded signature.
            Signature.getInstance("SHA1withRSA").run {
                initVerify(key)
                update(purchase.originalJson.toByteArray())
                verify(Base64.decode(purchase.signature, Base64.DEFAULT))
            }
        } catch (e: Exception) {
            // Bad Base64, a key that is not X.509 RSA, or any other thrown failure all end as
            // false.
            false
        }
    }

    fun showFull(activity: Activity): Boolean {
        val status = BillSPUtils.getStringValue(BillSPUtils.Sub_STATUS, activity)
        // True only when the status is empty or Sub_NOT and RATEC is not set. For example,
        // Sub_FREE gives false, and so does Sub_NOT with RATEC true.
        return (status == "" || status == BillSPUtils.Sub_NOT) &&
                !BillSPUtils.getBooleanValue(BillSPUtils.RATEC, activity)
    }
}
