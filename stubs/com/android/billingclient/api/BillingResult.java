/*
 * Stand-in for Play Billing, which no registry here serves: it connects at once and answers
 * unpaid; only a test's own call (recordPurchaseForTest) may make a product paid.
 */
package com.android.billingclient.api;

/**
 * No debug message, unlike Play Billing.
 */
public class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
