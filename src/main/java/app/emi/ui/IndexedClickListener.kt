/*
 * Checks on each click whether the ad-free product was bought: a fresh billing client connects,
 * and both its purchases-updated listener and a query of owned in-app purchases feed grantIfPaid,
 * which sets the premium flag once a completed purchase of that product is seen. Nothing here ever
 * clears the flag.
 */
package app.emi.ui

import android.content.Context
import android.view.View
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams

/**
 * The menu's ad-free item: asks Play Billing for the ad-free purchase, and only a paid one makes
 * the user premium ("isPremiumUser" in "pref_main"), so the next start skips consent and ads.
 */
class IndexedClickListener(val index: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // The application context keeps the client from holding the clicked view's activity.
        val context = view.context.applicationContext
        val purchasesListener = PurchasesUpdatedListener { result, purchases -> grantIfPaid(context, result, purchases) }
        val client = BillingClient.newBuilder(context).setListener(purchasesListener).enablePendingPurchases().build()
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                // A failed setup ends the check quietly: no query runs and the flag stays as it
                // was.
                if (result.responseCode != BillingClient.BillingResponseCode.OK) return
                val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
                client.queryPurchasesAsync(params) { queryResult, purchases -> grantIfPaid(context, queryResult, purchases) }
            }

            // A lost connection is not retried; the next click builds a new client.
            override fun onBillingServiceDisconnected() {}
        })
    }

    private fun grantIfPaid(context: Context, result: BillingResult, purchases: List<Purchase>?) {
        // Needs an OK response and at least one PURCHASED purchase listing ad_free; a pending
        // purchase, a null list or an error code leaves paid false.
        val paid = result.responseCode == BillingClient.BillingResponseCode.OK && purchases.orEmpty().any {
            it.purchaseState == Purchase.PurchaseState.PURCHASED && AD_FREE_PRODUCT in it.products
        }
        if (paid) {
            context.getSharedPreferences("pref_main", Context.MODE_PRIVATE).edit().putBoolean("isPremiumUser", true).apply()
        }
    }

    companion object {
        const val AD_FREE_PRODUCT = "ad_free"
    }
}
