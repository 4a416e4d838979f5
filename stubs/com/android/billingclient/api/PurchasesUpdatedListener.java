/*
 * Stand-in for Play Billing, which no registry here serves: it connects at once and answers
 * unpaid; only a test's own call (recordPurchaseForTest) may make a product paid.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult result, List<Purchase> purchases);
}
