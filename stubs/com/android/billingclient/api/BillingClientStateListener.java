/*
 * Stand-in for Play Billing, which no registry here serves: it connects at once and answers
 * unpaid; only a test's own call (recordPurchaseForTest) may make a product paid.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult result);

    void onBillingServiceDisconnected();
}
